/*
 * Computes one box that covers the graph's bounding box and every route group, widened by a margin
 * of 100.
 */
package app.route.penalty;

import app.geom.NodeLocation;
import layout.stages.LayoutGraph;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

class GroupBoundsCalculator extends LayoutBase {

  private GroupBoundsCalculator(LayoutContext context) {
    super(context);
  }

  NodeLocation unionBounds(LayoutGraph graph, List groups) {
    Rectangle2D bounds = graph.getBoundingBox();
    for (Iterator groupIt = groups.iterator(); groupIt.hasNext(); ) {
      RouteGroup group = (RouteGroup) groupIt.next();
      NodeLocation location = group.getBounds();
      // The union is written back into bounds, so the box grows with each group.
      Rectangle2D.union(bounds, new Rectangle2D.Double(location.getX(), location.getY(), location.getWidth(), location.getHeight()), bounds);
    }

    // A union at (0, 0) of size 50 by 50 becomes (-100, -100) of size 250 by 250.
    return new NodeLocation(bounds.getX() - 100.0D, bounds.getY() - 100.0D, bounds.getWidth() + 200D, bounds.getHeight() + 200D);
  }

  /** Package-visible constructor; the marker argument is not used. */
  GroupBoundsCalculator(LayoutContext context, PackageMarker unused) {
    this(context);
  }

}

package layout.stages.grouping;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphNode;
import layout.stages.EdgeLayout;
import layout.stages.LayoutGraph;
import layout.stages.PortConstraintSpec;
import layout.stages.Stage;

import java.util.HashMap;
import java.util.Map;

/**
 * The port stage. After its delegate has run, an edge end with a port
 * constraint spec is put on the middle of the side it asks for (1 top,
 * 2 bottom, 4 right, 8 left); a strong spec keeps the end where it was,
 * relative to its node, before the delegate ran.
 */
public class PortStage extends Stage
{
  public void doLayout(LayoutGraph graph)
  {
    Map before = new HashMap();
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
      before.put(ec.edge(), graph.getEdgeLayout(ec.edge()));
    runDelegate(graph);
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
    {
      Edge e = ec.edge();
      EdgeLayout old = (EdgeLayout) before.get(e);
      Point s = portPoint(graph, e.source(), PortConstraintSpec.sourceSpec(graph, e), old != null ? old.getSourceOffset() : null);
      if (s != null)
        graph.setSourcePoint(e, s);
      Point t = portPoint(graph, e.target(), PortConstraintSpec.targetSpec(graph, e), old != null ? old.getTargetOffset() : null);
      if (t != null)
        graph.setTargetPoint(e, t);
    }
  }

  /** The point for the end at n, or null to leave it where it is. */
  private static Point portPoint(LayoutGraph graph, GraphNode n, PortConstraintSpec spec, Point oldOffset)
  {
    if (spec == null)
      return null;
    double cx = graph.getCenterX(n), cy = graph.getCenterY(n);
    double w = graph.getWidth(n) / 2, h = graph.getHeight(n) / 2;
    if (spec.isStrong() && oldOffset != null)
      return new Point(cx + oldOffset.getX(), cy + oldOffset.getY());
    switch (spec.getSide())
    {
    case 1:
      return new Point(cx, cy - h);
    case 2:
      return new Point(cx, cy + h);
    case 4:
      return new Point(cx + w, cy);
    case 8:
      return new Point(cx - w, cy);
    default:
      return null;
    }
  }
}

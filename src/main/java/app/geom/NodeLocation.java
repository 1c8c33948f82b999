package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * An axis-aligned rectangle. intersects and overlaps are true only when the interiors meet, so
 * boxes that merely touch do not count.
 */
public class NodeLocation extends Rectangle2D.Double {

   public NodeLocation(double x, double y, double width, double height) {
      super(x, y, width, height);
   }

   public boolean overlaps(NodeLocation other) {
      return intersects(other);
   }
}

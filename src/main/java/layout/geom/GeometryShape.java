package layout.geom;

import app.geom.NodeLocation;
import app.geom.Point;

/**
 * A label box that may be turned. The anchor is the corner at the lower left of the upright box,
 * the up vector points from the bottom edge to the top edge (screen y grows downwards, so an
 * upright box has up vector (0, -1)).
 */
public class GeometryShape {
   private double anchorX;
   private double anchorY;
   private final double width;
   private final double height;
   private double upX = 0;
   private double upY = -1;

   /** An upright box over the given rectangle. */
   public GeometryShape(NodeLocation r) {
      this.width = r.getWidth();
      this.height = r.getHeight();
      this.anchorX = r.getX();
      this.anchorY = r.getY() + r.getHeight();
   }

   public Point getAnchor() {
      return new Point(anchorX, anchorY);
   }

   public void setAnchor(Point p) {
      anchorX = p.x;
      anchorY = p.y;
   }

   /**
    * Turns the box about its centre so that its top faces the given direction. This moves the
    * anchor. A zero vector is ignored.
    */
   public void setUpVector(double x, double y) {
      double len = Math.sqrt(x * x + y * y);
      if (len == 0) {
         return;
      }
      double cx = centerX(), cy = centerY();
      upX = x / len;
      upY = y / len;
      // the centre stays where it was
      anchorX = cx - (width / 2) * -upY - (height / 2) * upX;
      anchorY = cy - (width / 2) * upX - (height / 2) * upY;
   }

   private double centerX() {
      return anchorX + (width / 2) * -upY + (height / 2) * upX;
   }

   private double centerY() {
      return anchorY + (width / 2) * upX + (height / 2) * upY;
   }

   /** Whether the point lies in the box; with closed, points on its border count too. */
   public boolean contains(double x, double y, boolean closed) {
      double dx = x - anchorX, dy = y - anchorY;
      // coordinates along the right vector and along the up vector
      double u = dx * -upY + dy * upX, v = dx * upX + dy * upY;
      return closed ? u >= 0 && u <= width && v >= 0 && v <= height
            : u > 0 && u < width && v > 0 && v < height;
   }

   /** The smallest upright rectangle around the box. */
   public NodeLocation getLocation() {
      // the right vector is the up vector turned a quarter clockwise: (-upY, upX)
      double wx = width * -upY, wy = width * upX, hx = height * upX, hy = height * upY;
      double minX = anchorX + Math.min(0, wx) + Math.min(0, hx);
      double maxX = anchorX + Math.max(0, wx) + Math.max(0, hx);
      double minY = anchorY + Math.min(0, wy) + Math.min(0, hy);
      double maxY = anchorY + Math.max(0, wy) + Math.max(0, hy);
      return new NodeLocation(minX, minY, maxX - minX, maxY - minY);
   }
}

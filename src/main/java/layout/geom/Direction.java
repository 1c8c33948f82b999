package layout.geom;

/**
 * A 2-D direction vector.
 */
public class Direction {
   private final double x;
   private final double y;

   public Direction(double x, double y) {
      this.x = x;
      this.y = y;
   }

   public double getX() {
      return x;
   }

   public double getY() {
      return y;
   }
}

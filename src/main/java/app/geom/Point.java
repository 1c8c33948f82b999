/*
 * A value type for a 2D position; the three accessor pairs all read the same final fields.
 */
package app.geom;

/**
 * An immutable point with double coordinates. Two points are equal when their coordinates are.
 */
public class Point {
   public final double x;
   public final double y;

   public Point(double x, double y) {
      this.x = x;
      this.y = y;
   }

   public double x() {
      return x;
   }

   public double y() {
      return y;
   }

   public double getX() {
      return x;
   }

   public double getY() {
      return y;
   }

   public boolean equals(Object o) {
      if (!(o instanceof Point)) {
         return false;
      }
      Point p = (Point) o;
      // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which matches
      // Double.hashCode, so equal points hash alike.
      return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0;
   }

   public int hashCode() {
      return Double.hashCode(x) * 31 + Double.hashCode(y);
   }

   public String toString() {
      return "(" + x + ", " + y + ")";
   }
}

package app.geom;

/**
 * A span along one side of a node, from start to end, at a position on the other axis.
 */
public class Offset {
   private final double start;
   private final double end;
   private final double position;

   public Offset(double start, double end, double position) {
      this.start = start;
      this.end = end;
      this.position = position;
   }
}

package app.layout;

/**
 * Whether items keep their orientation (SAME, which is Side.NORTH) or are turned over (OPPOSITE,
 * which is Side.SOUTH). Both constants are declared in Side, so they exist as soon as the sides do.
 */
public class Orientation extends Side {

   Orientation(int turns) {
      super(turns);
   }
}

package app.layout;

/**
 * A compass side. Each side exists once, so sides compare with ==. Turning goes clockwise:
 * NORTH, EAST, SOUTH, WEST.
 */
public class Side {
   /** Keep the items upright; the same instance as NORTH. */
   public static final Orientation SAME = new Orientation(0);
   /** Turn the items over; the same instance as SOUTH. */
   public static final Orientation OPPOSITE = new Orientation(2);

   public static final Side NORTH = SAME;
   public static final Side EAST = new Side(1);
   public static final Side SOUTH = OPPOSITE;
   public static final Side WEST = new Side(3);

   /** The two sides that face growing coordinates (screen y grows downwards). */
   public static final Side HIGH = EAST;
   public static final Side LOW = SOUTH;

   private static final Side[] CLOCKWISE = { NORTH, EAST, SOUTH, WEST };

   // quarter turns clockwise from NORTH
   private final int turns;

   Side(int turns) {
      this.turns = turns;
   }

   /** True for EAST and WEST. */
   public boolean isHorizontal() {
      return (turns & 1) != 0;
   }

   /** True for EAST and WEST, the sides whose crossings lie at an x coordinate. */
   public boolean isTargetSide() {
      return isHorizontal();
   }

   public Side opposite() {
      return CLOCKWISE[(turns + 2) % 4];
   }

   public Side rotated90() {
      return CLOCKWISE[(turns + 1) % 4];
   }

   public Side rotated270() {
      return CLOCKWISE[(turns + 3) % 4];
   }
}

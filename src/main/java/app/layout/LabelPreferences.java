package app.layout;

/**
 * Where a label wants to be placed relative to its edge: centred on it, above or below it at a
 * distance, and in which directions it may be moved (mask bit 1 up, bit 2 down). A blocked label
 * may not be placed.
 */
public class LabelPreferences {
   public static final byte CENTERED = 0;
   public static final byte ABOVE = 1;
   public static final byte BELOW = 2;

   private final byte position;
   private final double distance;
   private final byte placementMask;
   private final boolean blocked;

   public LabelPreferences(byte position, double distance, byte placementMask, boolean blocked) {
      this.position = position;
      this.distance = distance;
      this.placementMask = placementMask;
      this.blocked = blocked;
   }

   public boolean isCentered() {
      return position == CENTERED;
   }

   public boolean isAbove() {
      return position == ABOVE;
   }

   public boolean isBelow() {
      return position == BELOW;
   }

   public double getDistance() {
      return distance;
   }

   public boolean isBlocked() {
      return blocked;
   }

   public byte getPlacementMask() {
      return placementMask;
   }
}

package layout.tools;

import app.graph.AttributeValues;

/**
 * A lookup that gives the same boolean for every key.
 */
public final class BooleanValue implements AttributeValues {
   private final Boolean value;

   private BooleanValue(Boolean value) {
      this.value = value;
   }

   public static AttributeValues of(Boolean value) {
      return new BooleanValue(value);
   }

   public Object get(Object key) {
      return value;
   }
}

package app.graph;

/**
 * Read-only values keyed by a node, an edge or any other object.
 */
public interface AttributeValues {
   /** The stored value, or null. */
   Object get(Object key);

   default boolean getBool(Object key) {
      return Boolean.TRUE.equals(get(key));
   }

   default int getInt(Object key) {
      Object v = get(key);
      return v instanceof Number ? ((Number) v).intValue() : 0;
   }

   default double getDouble(Object key) {
      Object v = get(key);
      return v instanceof Number ? ((Number) v).doubleValue() : 0;
   }
}

/*
 * A plain HashMap that serves as both node and edge data map; the typed setters box their values
 * and store them under the key.
 */
package app.graph;

import java.util.HashMap;

/**
 * A data map backed by a hash map.
 */
class DataMap extends HashMap implements NodeMap, EdgeMap {
   public void set(Object key, Object value) {
      put(key, value);
   }

   public void setInt(Object key, int value) {
      put(key, value);
   }

   public void setBool(Object key, boolean value) {
      put(key, value);
   }

   public void setDouble(Object key, double value) {
      put(key, value);
   }
}

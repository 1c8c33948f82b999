package app.graph;

/**
 * The write side of a data map.
 */
public interface Graph {
   void setInt(Object key, int value);
}

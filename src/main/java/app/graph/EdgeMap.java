package app.graph;

/** A read-write data map keyed by edges. */
public interface EdgeMap extends Graph, AttributeValues {
   void set(Object key, Object value);

   void setDouble(Object key, double value);
}

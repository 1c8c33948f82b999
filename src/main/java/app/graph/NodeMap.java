package app.graph;

/** A read-write data map keyed by nodes. */
public interface NodeMap extends Graph, AttributeValues {
   void setBool(Object key, boolean value);
}

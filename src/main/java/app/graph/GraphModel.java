package app.graph;

/** A read-write data map. */
public interface GraphModel extends Graph, AttributeValues {
}

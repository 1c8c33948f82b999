package app.graph;

/** A read-write data map. */
public interface GraphSnapshot extends Graph, AttributeValues {
}

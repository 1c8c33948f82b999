package app.graph;

/** A read-write data map. */
public interface GraphView extends Graph, AttributeValues {
}

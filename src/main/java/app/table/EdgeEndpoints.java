package app.table;

/**
 * Routing component slot of RouterSettings: the edge end points.
 */
public interface EdgeEndpoints {
}

package app.table;

/**
 * Routing component slot of RouterSettings: the spacing between edges and nodes.
 */
public interface NodeSpacing {
}

package app.table;

/**
 * Routing component slot of RouterSettings: the spacing between edges.
 */
public interface EdgeSpacing {
}

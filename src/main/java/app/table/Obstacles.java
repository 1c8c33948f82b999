package app.table;

/**
 * Routing component slot of RouterSettings: the obstacles edges avoid.
 */
public interface Obstacles {
}

package app.table;

/**
 * Routing component slot of RouterSettings: the edge router.
 */
public interface Router {
}

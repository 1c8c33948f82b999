package app.table;

/**
 * Routing component slot of RouterSettings: the edge labeler.
 */
public interface EdgeLabeler {
}

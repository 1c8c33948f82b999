package app.table;

/**
 * Routing component slot of RouterSettings: the path cache.
 */
public interface PathCache {
}

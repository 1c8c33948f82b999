package app.table;

/**
 * Routing component slot of RouterSettings: the path adjuster.
 */
public interface PathAdjuster {
}

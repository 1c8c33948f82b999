package app.table;

/**
 * Routing component slot of RouterSettings: the path calculator (required).
 */
public interface PathCalculator {
}

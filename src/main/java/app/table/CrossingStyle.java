package app.table;

/**
 * Routing component slot of RouterSettings: the crossing style.
 */
public interface CrossingStyle {
}

package app.table;

/**
 * Routing component slot of RouterSettings: the line style.
 */
public interface LineStyle {
}

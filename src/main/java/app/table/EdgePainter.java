package app.table;

/**
 * Routing component slot of RouterSettings: the edge painter.
 */
public interface EdgePainter {
}

package app.table;

/**
 * The edge a PathPainter paints; implementations give it whatever the painter needs.
 */
public interface EdgeRealizer {
}

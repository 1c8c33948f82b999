package app.chart;

/**
 * The structure shape records belong to.
 */
class ShapeGraph {
}

package app.chart;

/**
 * Owner of the target-order comparator.
 */
class EdgeRouter {
}

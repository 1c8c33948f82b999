package app.chart;

/**
 * The per-run layout data under the name the port placer uses.
 */
class RoutingData extends LayoutContext {
}

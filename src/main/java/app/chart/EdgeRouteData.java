package app.chart;

/**
 * Route data of one edge.
 */
interface EdgeRouteData extends EdgeRouteInfo {
}

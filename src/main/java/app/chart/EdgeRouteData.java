package app.chart;

/**
 * Route data of one edge, with its routing settings.
 */
interface EdgeRouteData extends EdgeRouteInfo {
    RoutingSettings getSettings();
}

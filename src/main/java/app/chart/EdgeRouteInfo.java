package app.chart;

import java.util.Collection;

/**
 * The ports an edge offers at its source and target; null or empty when there are none.
 */
interface EdgeRouteInfo {
    Collection getSources();

    Collection getTargets();
}

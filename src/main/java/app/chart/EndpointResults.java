/*
 * Stores one chosen port constraint spec per edge for the source end and one for the target end,
 * in two separate maps.
 */
package app.chart;

import app.graph.Edge;
import layout.stages.PortConstraintSpec;
import java.util.HashMap;

/**
 * The port constraint chosen for each edge end.
 */
class EndpointResults {
    private final HashMap sources = new HashMap();
    private final HashMap targets = new HashMap();

    /**
     * A later record for the same edge and end replaces the earlier one.
     */
    void record(Edge edge, boolean source, PortConstraintSpec spec) {
        (source ? sources : targets).put(edge, spec);
    }

    PortConstraintSpec get(Edge edge, boolean source) {
        return (PortConstraintSpec)(source ? sources : targets).get(edge);
    }
}

/*
 * Takes a snapshot of every node's degree into an array at construction, so later graph changes
 * are not reflected.
 */
package app.chart;

import app.graph.AttributeMap;
import app.graph.NodeCursor;

/**
 * Node degrees of a graph, indexed by node index.
 */
class GraphMetrics {
    private final int[] degrees;

    GraphMetrics(AttributeMap graph) {
        // Sized by nodeArraySize, so every dense index fits.
        degrees = new int[graph.nodeArraySize()];
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            degrees[nc.node().index()] = nc.node().degree();
        }
    }

    static int[] degreesOf(GraphMetrics metrics) {
        return metrics.degrees;
    }
}

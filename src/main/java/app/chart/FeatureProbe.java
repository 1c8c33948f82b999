package app.chart;

import app.graph.AttributeValues;
import app.graph.GraphNode;
import layout.stages.LayoutGraph;

/**
 * Tells which nodes get exact side segments: class 1 for the nodes marked true in the graph data
 * under the key, 0 otherwise. Without a key it is disabled.
 */
class FeatureProbe {
    private final Object key;

    FeatureProbe(Object key) {
        this.key = key;
    }

    boolean isEnabled() {
        return key != null;
    }

    int classify(GraphNode node, LayoutGraph graph) {
        AttributeValues marks = graph.getAttribute(key);
        return ((marks != null) && marks.getBool(node)) ? 1 : 0;
    }
}

package app.chart;

import app.graph.AttributeValues;
import app.graph.GraphNode;
import app.layout.LabelItem;
import layout.stages.LayoutGraph;
import layout.stages.PartitionOrienter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Padding and gap of label placement, and the graph data it reads.
 */
class PlacementParams {
    /** Graph key: label node to its LabelItem[]. */
    static final Object LABELS_KEY = "LABEL_NODE_ITEMS";
    /** Graph key: graph to the PartitionOrienter of the run. */
    static final Object ORIENTER_KEY = "LABEL_PARTITION_ORIENTER";
    private final double padding;
    private final double gap;

    PlacementParams(double padding, double gap) {
        this.padding = padding;
        this.gap = gap;
    }

    double padding() {
        return padding;
    }

    double gap() {
        return gap;
    }

    static ArrayList collectLabels(GraphNode label) {
        ArrayList list = new ArrayList();
        AttributeValues items = label.getGraph().getAttribute(LABELS_KEY);
        if ((items != null) && (items.get(label) != null)) {
            list.addAll(Arrays.asList((LabelItem[])items.get(label)));
        }
        return list;
    }

    /** @return the graph's orienter, or null. */
    static PartitionOrienter orienterOf(LayoutGraph graph) {
        AttributeValues v = graph.getAttribute(ORIENTER_KEY);
        return (v == null) ? null : (PartitionOrienter)v.get(graph);
    }
}

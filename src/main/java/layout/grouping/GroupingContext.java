package layout.grouping;

import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.GraphNode;
import layout.stages.LayoutGraph;

/**
 * The grouping state of one run: which groups are fixed, and the rules for
 * nodes and edges. It marks, through its updater, the part of the graph
 * that the core layout handles.
 */
class GroupingContext {
    private final AttributeValues fixed;
    private final GroupUpdater updater;

    GroupingContext(final LayoutGraph graph, final Settings grouping, final AttributeValues fixed) {
        this.fixed = fixed;
        updater = new GroupUpdater(this, graph, grouping);
    }

    static boolean isFixed(final GroupingContext context, final GraphNode n) {
        return context.fixed.getBool(n);
    }

    /** A group with members can be opened. */
    static boolean isExpandable(final GroupingContext context, final GraphNode n, final Settings grouping) {
        return !grouping.children(n).isEmpty();
    }

    static GroupingContext rules(final GroupingContext context) {
        return context;
    }

    /** A fixed group is laid out as one node; null, the top level, is not a node. */
    boolean isTerminal(final GraphNode n) {
        return n != null && isFixed(this, n);
    }

    /** Self-loops play no part in placing the groups. */
    boolean isIgnored(final Edge e) {
        return e.isSelfLoop();
    }

    /** Marks the subtree of the group, or of the top level for null. */
    void select(final GraphNode group) {
        updater.update(group);
    }

    void dispose() {
        updater.reset();
    }
}

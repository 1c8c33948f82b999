package app.table;

import java.util.List;

import app.graph.Edge;
import app.graph.GraphNode;

/**
 * The walk of EdgeSelector turned backwards: from the root it collects the edges that come from
 * nodes not yet reached, so it reaches the root's predecessors, and it also takes the root's own
 * outgoing edges. VisibleNodeCursor hands over the edges.
 */
class LayoutEngine extends EdgeSelector {
    final BaseRenderer graph;
    private GraphNode root;

    LayoutEngine(BaseRenderer graph) {
        this.graph = graph;
    }

    static GraphNode root(LayoutEngine engine) {
        return engine.root;
    }

    List select(GraphNode start) {
        root = start;
        return super.select(start);
    }

    ItemIterator stepper(GraphNode node) {
        return new VisibleNodeCursor(this, node);
    }

    /** An edge of the root comes once from each end; it is taken once. */
    void handle(Edge edge) {
        if (!selected.contains(edge)) {
            reach(edge, graph.nodeOf(edge.sourceNode()));
        }
    }
}

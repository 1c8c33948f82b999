/*
 * Hands the edges of one node to an edge selector in steps and pauses whenever the selector has
 * pending items.
 */
package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphNode;

final class EdgeIterator implements ItemIterator {

    private final EdgeCursor cursor;
    private final EdgeSelector selector;

    EdgeIterator(final EdgeSelector selector, final GraphNode node) {
        this.selector = selector;
        this.cursor = node.edges();
        this.cursor.toFirst();
    }

    /**
     * Hands edges to the selector until it has pending items; returns whether all edges were consumed.
     */
    public boolean isDone() {
        for (; this.cursor.ok() && selector.pending.isEmpty(); this.cursor.next()) {
            final Edge edge = this.cursor.edge();
            // An edge is handed on when its target has not been visited; a self-loop is always
            // handed on, even if its target has been visited.
            if (!selector.visited.get(edge.target().index()) || edge.isSelfLoop()) {
                selector.handleEdge(edge);
            }
        }
        // True only when the cursor has passed the last edge; false means the loop stopped because
        // items are pending.
        return !this.cursor.ok();
    }
}

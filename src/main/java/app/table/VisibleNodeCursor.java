package app.table;

import app.graph.EdgeCursor;
import app.graph.Edge;
import app.graph.GraphNode;

/**
 Hands the edges of a node to a {@link LayoutEngine} as long as the layout
 has no pending items.
 */
final class VisibleNodeCursor implements ItemIterator {
    // the layout whose edges are handled
    private final LayoutEngine layout;
    // cursor over the edges of this node
    private final EdgeCursor cursor;

    /**
     * The cursor is rewound only here, so each later call resumes at the edge where the previous
     * call stopped.
     */
    VisibleNodeCursor(LayoutEngine layout, GraphNode v) {
        this.layout = layout;
        // arrange for an edge cursor
        this.cursor = v.edgeCursor();
        // start at the first edge
        this.cursor.rewind();
    }

    /*
     * Hands edges to the layout while it has no pending items. An edge is
     * handled if the node found for its source is the root, has not been
     * visited yet, or the edge is hidden.
     * Returns true once all edges have been processed.
     */
    public boolean isDone() {
        // The loop stops as soon as handling an edge queues pending items, and the method then
        // returns false.
        while (cursor.valid() && layout.pending.isEmpty()) {
            Edge e = cursor.edge();
            GraphNode w = layout.graph.nodeOf(e.sourceNode());
            // Hidden edges are always handled.
            if (w == LayoutEngine.root(layout) || !layout.visited.get(w.index()) || e.isHidden()) {
                layout.handle(e);
            }
            cursor.advance();
        }
        return cursor.valid() == false;    // no more edges
    }
}

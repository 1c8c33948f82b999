package app.table;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import app.graph.Edge;
import app.graph.GraphNode;

/**
 * Depth-first walk that collects, from a start node, the edges to nodes not yet reached, following
 * edges forward, and the self-loops on the way. One EdgeIterator per entered node hands over the
 * edges; a node that an edge reaches is entered before the iterator goes on.
 */
class EdgeSelector {
    /** Nodes reached and not yet entered. */
    final List pending = new ArrayList();
    final BitSet visited = new BitSet();
    final List selected = new ArrayList();

    List select(GraphNode start) {
        ArrayDeque stack = new ArrayDeque();
        enter(start, stack);
        while (!stack.isEmpty()) {
            boolean done = ((ItemIterator) stack.peek()).isDone();
            if (!pending.isEmpty()) {
                enter((GraphNode) pending.remove(0), stack);
            } else if (done) {
                stack.pop();
            }
        }
        return selected;
    }

    private void enter(GraphNode node, ArrayDeque stack) {
        visited.set(node.index());
        stack.push(stepper(node));
    }

    ItemIterator stepper(GraphNode node) {
        return new EdgeIterator(this, node);
    }

    void handleEdge(Edge edge) {
        reach(edge, edge.target());
    }

    void reach(Edge edge, GraphNode node) {
        selected.add(edge);
        if (!visited.get(node.index())) {
            pending.add(node);
        }
    }
}

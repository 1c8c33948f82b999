package app.table;

import app.graph.Edge;

/**
 * An item that stands for an edge.
 */
public class EdgeItem {
    private final Edge edge;

    public EdgeItem(Edge edge) {
        this.edge = edge;
    }

    public Edge getEdge() {
        return edge;
    }
}

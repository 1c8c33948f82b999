package app.table;

import app.graph.Edge;

/**
 * A bend of an edge's line, in world units.
 */
public class BendItem {
    private final EdgeLabels owner;
    double x;
    double y;

    BendItem(EdgeLabels owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public EdgeLabels getOwner() {
        return owner;
    }

    public Edge getEdge() {
        return owner.edge;
    }
}

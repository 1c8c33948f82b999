package app.table;

import app.graph.Edge;

/**
 * A bend of an edge's line, in world units.
 */
public class BendItem {
    private final EdgeLabels owner;
    double x;
    double y;
    PathDraft draft;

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

    /** The visual of the bend's edge; its router drafts the path while the bend is dragged. */
    public EdgeLabels getModel() {
        return owner;
    }

    /** The path drafted while this bend is dragged; the edge is painted through its bend. */
    void setDraft(PathDraft draft) {
        this.draft = draft;
    }
}

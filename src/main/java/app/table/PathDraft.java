package app.table;

import app.geom.Point;
import app.graph.Edge;

/**
 * The path of an edge while one of its bends is dragged: the edge and where the bend is now.
 */
final class PathDraft {
    final Edge edge;
    final Point bend;

    PathDraft(Edge edge, Point bend) {
        this.edge = edge;
        this.bend = bend;
    }
}

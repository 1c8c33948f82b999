package app.table;

import app.geom.Point;
import app.graph.Edge;

/**
 * Drafts the path of an edge while one of its bends is dragged, and puts the bend where the last
 * draft has it when the drag ends, dropping the bend's draft.
 */
class EdgeRouter {
    PathDraft draft(Edge edge, Point bend) {
        return new PathDraft(edge, bend);
    }

    Point finish(BendItem bend, PathDraft draft) {
        bend.x = draft.bend.x;
        bend.y = draft.bend.y;
        bend.setDraft(null);
        return draft.bend;
    }
}

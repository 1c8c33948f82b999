package app.table;

import app.geom.Point;

/**
 * The bend being dragged: how far it sat off the grid when the drag started. It keeps that
 * offset while it is snapped.
 */
class BendInfo {
    private final Point offset;

    BendInfo(Point offset) {
        this.offset = offset;
    }

    /**
     * The offset from the grid after a drag of (dx, dy); the same for the whole drag.
     */
    Point offsetFor(double dx, double dy) {
        return offset;
    }
}

package app.table;

import app.geom.Point;

/**
 * The state of one snapping drag: the point where the drag started.
 */
class SnapContext {
    private final Point origin;

    SnapContext(Point origin) {
        this.origin = origin;
    }

    Point getOrigin() {
        return origin;
    }
}

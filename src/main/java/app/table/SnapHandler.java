package app.table;

import app.geom.Point;
import java.awt.geom.Point2D;

/**
 * One snapping rule for a dragged point. Rules of higher priority are asked first; the drawable,
 * if any, shows the snap while it is in effect.
 */
abstract class SnapHandler {
    final double priority;
    final Animation drawable;

    SnapHandler(double priority) {
        this(priority, null);
    }

    SnapHandler(double priority, Animation drawable) {
        this.priority = priority;
        this.drawable = drawable;
    }

    /**
     * Whether p2, the new place of the point dragged from p, can be kept as it is.
     */
    public abstract boolean isValidMove(Point p, Point p2, byte hint);

    /**
     * Moves p2 in place and returns bit 1 when x changed and bit 2 when y changed.
     */
    public abstract byte adjustPoint(Point p, Point2D.Double p2, byte hint);
}

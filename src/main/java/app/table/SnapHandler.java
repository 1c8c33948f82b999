package app.table;

import app.geom.Point;
import java.awt.geom.Point2D;

/**
 * One snapping rule for a dragged point. No code here orders rules by priority or shows their
 * drawable, so neither is kept.
 */
abstract class SnapHandler {
    SnapHandler(double priority) {
    }

    SnapHandler(double priority, Animation drawable) {
    }

    /**
     * Whether newPoint, the new place of the point dragged from oldPoint, can be kept as it is.
     */
    public abstract boolean isValidMove(Point oldPoint, Point newPoint, byte hint);

    /**
     * Moves newPoint in place and returns bit 1 when x changed and bit 2 when y changed.
     */
    public abstract byte adjustPoint(Point oldPoint, Point2D.Double newPoint, byte hint);
}

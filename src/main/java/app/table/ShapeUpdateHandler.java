/*
 * Snap handler that never accepts a move unchanged and lets the owner's updater rewrite the point
 * in place, reporting which coordinates moved as bits ORed into the incoming hint.
 */
package app.table;

import app.geom.Point;
import java.awt.geom.Point2D;

class ShapeUpdateHandler extends SnapHandler {
    private final ShapeUpdater owner;

    ShapeUpdateHandler(ShapeUpdater owner, double priority) {
        super(priority);
        this.owner = owner;
    }

    public boolean isValidMove(Point oldPoint, Point newPoint, byte hint) {
        return false;
    }

    public byte adjustPoint(Point oldPoint, Point2D.Double newPoint, byte hint) {
        double x = newPoint.x;
        double y = newPoint.y;
        ShapeUpdater.getUpdater(owner).update(newPoint);
        boolean xChanged = x != newPoint.x;
        boolean yChanged = y != newPoint.y;
        // Bit 1 marks x, bit 2 marks y; example: only y moved with hint 0 gives 2, and with hint 1
        // gives 3.
        return (byte) ((xChanged ? 1 : 0) | (yChanged ? 2 : 0) | hint);
    }
}

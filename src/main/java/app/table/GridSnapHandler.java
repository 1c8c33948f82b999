package app.table;

import app.geom.Point;
import java.awt.geom.Point2D;

class GridSnapHandler extends SnapHandler {
    private final GridSnapper owner;

    GridSnapHandler(GridSnapper owner, double priority) {
        super(priority);
        this.owner = owner;
    }

    /**
     * A move is valid only while snapping is enabled.
     */
    public boolean isValidMove(Point p, Point p2, byte hint) {
        return owner.isEnabled();
    }

    public byte adjustPoint(Point p, Point2D.Double p2, byte hint) {
        if (owner.isEnabled()) {
            // Snaps from p, not p2, and overwrites p2 entirely.
            double x = p.x;
            double y = p.y;
            double snappedX = owner.snapX(x);
            double snappedY = owner.snapY(y);
            p2.x = snappedX;
            p2.y = snappedY;
            return 3;
        }
        // When disabled, p2 is untouched and the incoming hint is returned as is.
        return hint;
    }
}

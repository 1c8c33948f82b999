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
            p2.x = owner.snapX(p.x);
            p2.y = owner.snapY(p.y);
            return 3;
        }
        // When disabled, p2 is untouched and the incoming hint is returned as is.
        return hint;
    }
}

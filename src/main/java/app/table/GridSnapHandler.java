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
    public boolean isValidMove(Point oldPoint, Point newPoint, byte hint) {
        return owner.isEnabled();
    }

    public byte adjustPoint(Point oldPoint, Point2D.Double newPoint, byte hint) {
        if (owner.isEnabled()) {
            // Snaps from oldPoint, not newPoint, and overwrites newPoint entirely.
            newPoint.x = owner.snapX(oldPoint.x);
            newPoint.y = owner.snapY(oldPoint.y);
            return 3;
        }
        // When disabled, newPoint is untouched and the incoming hint is returned as is.
        return hint;
    }
}

package app.table;

import app.geom.Point;
import java.awt.geom.Point2D;

class BendSnapHandler extends SnapHandler {
    private final BendInfo bendInfo;
    private final Point initialPoint;
    private final BendController owner;

    BendSnapHandler(BendController owner, double priority, 
            Animation baseAnimation, Point startPoint, 
            BendInfo bendInfo) {
        super(priority, baseAnimation);
        this.owner = owner;
        this.initialPoint = startPoint;
        this.bendInfo = bendInfo;
    }

    /**
     * Accepts the move only if newPoint already sits on the bend point computed for it.
     */
    public boolean isValidMove(Point oldPoint, Point newPoint, byte hint) {
        double dx = newPoint.x - initialPoint.x;
        double dy = newPoint.y - initialPoint.y;
        // Grid size is divided by the view scale, so grid 10 at scale 2 gives 5. The offset comes
        // from the drag since initialPoint.
        Point bendPoint = BendController.computeBendPoint(owner, newPoint.x, newPoint.y, BendController.getGridSize(owner) / owner.view.getScale(), owner.anchor, bendInfo.offsetFor(dx, dy));
        return bendPoint.equals(newPoint);
    }

    public byte adjustPoint(Point oldPoint, Point2D.Double newPoint, byte hint) {
        double dx = newPoint.x - initialPoint.x;
        double dy = newPoint.y - initialPoint.y;
        Point bendPoint = BendController.computeBendPoint(owner, newPoint.x, newPoint.y, BendController.getGridSize(owner) / owner.view.getScale(), owner.anchor, bendInfo.offsetFor(dx, dy));
        byte result = 0;
        // If newPoint is already on the bend point, it is left alone and 0 is returned.
        if (newPoint.x != bendPoint.x || newPoint.y != bendPoint.y) {
            // 3: both coordinates were adjusted
            result = 3;
            newPoint.x = bendPoint.x;
            newPoint.y = bendPoint.y;
        }
        return result;
    }
}

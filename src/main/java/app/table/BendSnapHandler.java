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
     * Accepts the move only if p2 already sits on the bend point computed for it.
     */
    public boolean isValidMove(Point p, Point p2, byte hint) {
        double dx = p2.x - initialPoint.x;
        double dy = p2.y - initialPoint.y;
        // Grid size is divided by the view scale, so grid 10 at scale 2 gives 5. The offset comes
        // from the drag since initialPoint.
        Point bendPoint = BendController.computeBendPoint(owner, p2.x, p2.y, BendController.getGridSize(owner) / owner.view.getScale(), owner.anchor, bendInfo.offsetFor(dx, dy));
        return bendPoint.equals(p2);
    }

    public byte adjustPoint(Point p, Point2D.Double p2, byte hint) {
        double dx = p2.x - initialPoint.x;
        double dy = p2.y - initialPoint.y;
        Point bendPoint = BendController.computeBendPoint(owner, p2.x, p2.y, BendController.getGridSize(owner) / owner.view.getScale(), owner.anchor, bendInfo.offsetFor(dx, dy));
        byte result = 0;
        // If p2 is already on the bend point, it is left alone and 0 is returned.
        if (p2.x != bendPoint.x || p2.y != bendPoint.y) {
            // 3: both coordinates were adjusted
            result = 3;
            p2.x = bendPoint.x;
            p2.y = bendPoint.y;
        }
        return result;
    }
}

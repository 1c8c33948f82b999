/*
 * Turns a point's offset from the snap context's origin into a zero-height rectangle and hands it
 * to a fixed snap line, returning that line's result. The x range runs between the offset's x
 * mapped through the owner's lower and upper transforms, ordered with min and max, while y uses
 * the lower transform only.
 */
package app.table;

import app.geom.Point;
import java.awt.geom.Rectangle2D;

class SnapLineBoundsHandler extends SnapLineBase {
    private final FixedSnapLine fixedSnapLine;
    private final SnapLineSolver owner;

    SnapLineBoundsHandler(SnapLineSolver owner, 
            double priority, Animation baseAnimation, 
            boolean horizontal, double position, Object data, 
            FixedSnapLine snapLine) {
        super(priority, baseAnimation, horizontal, position, data);
        this.owner = owner;
        this.fixedSnapLine = snapLine;
    }

    public Animation computeSnapBounds(SnapContext context, Point p) {
        double dx = p.x - context.getOrigin().x;
        double dy = p.y - context.getOrigin().y;
        
        double minX = Math.min(SnapLineSolver.getLowerTransform(owner).transformX(dx), SnapLineSolver.getUpperTransform(owner).transformX(dx));
        double maxX = Math.max(SnapLineSolver.getLowerTransform(owner).transformX(dx), SnapLineSolver.getUpperTransform(owner).transformX(dx));

        double y = SnapLineSolver.getLowerTransform(owner).transformY(dy);

        // Width is maxX minus minX and so never negative; example: transforms giving 5 and 2 yield
        // x 2 and width 3.
        Rectangle2D.Double bounds = new Rectangle2D.Double(minX, y, maxX - minX, 0.0D);
        return fixedSnapLine.snapTo(bounds);
    }
}

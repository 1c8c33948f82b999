package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Snaps a dragged box to snap lines. The lower transform maps a drag offset to the box's top-left
 * corner, the upper one to its bottom-right corner.
 */
class SnapLineSolver {
    private final Translation lower;
    private final Translation upper;

    SnapLineSolver(Rectangle2D box) {
        lower = new Translation(box.getMinX(), box.getMinY());
        upper = new Translation(box.getMaxX(), box.getMaxY());
    }

    static Translation getLowerTransform(SnapLineSolver owner) {
        return owner.lower;
    }

    static Translation getUpperTransform(SnapLineSolver owner) {
        return owner.upper;
    }

    /**
     * The handler that snaps the top edge of the box to line.
     */
    SnapLineBase createHandler(double priority, Animation drawable, double position, Object data,
            FixedSnapLine line) {
        return new SnapLineBoundsHandler(this, priority, drawable, true, position, data, line);
    }

    static final class Translation {
        private final double x;
        private final double y;

        Translation(double x, double y) {
            this.x = x;
            this.y = y;
        }

        double transformX(double dx) {
            return x + dx;
        }

        double transformY(double dy) {
            return y + dy;
        }
    }
}

package app.table;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Keeps a dragged point inside a shape's bounds, for example a port inside its node.
 */
class ShapeUpdater {
    private final Clamp updater;

    ShapeUpdater(Rectangle2D bounds) {
        updater = new Clamp(bounds);
    }

    static Clamp getUpdater(ShapeUpdater owner) {
        return owner.updater;
    }

    SnapHandler createSnapHandler(double priority) {
        return new ShapeUpdateHandler(this, priority);
    }

    static final class Clamp {
        private final Rectangle2D bounds;

        Clamp(Rectangle2D bounds) {
            this.bounds = bounds;
        }

        /**
         * Moves p to the nearest point of the bounds; a point inside stays where it is.
         */
        void update(Point2D.Double p) {
            p.x = Math.max(bounds.getMinX(), Math.min(bounds.getMaxX(), p.x));
            p.y = Math.max(bounds.getMinY(), Math.min(bounds.getMaxY(), p.y));
        }
    }
}

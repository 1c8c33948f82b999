package app.table;

import app.geom.Point;

/**
 * A snap line. Subclasses compute where a dragged item lands when it snaps to the line; no code
 * here reads the constructor's values, so they are not kept.
 */
abstract class SnapLineBase {
    SnapLineBase(double priority, Animation drawable, boolean horizontal, double position, Object data) {
    }

    /**
     * The drawable of the snapped item for the pointer at p, or null when it does not snap.
     */
    public abstract Animation computeSnapBounds(SnapContext context, Point p);
}

package app.table;

import app.geom.Point;

/**
 * A snap line: a horizontal or vertical line at a position, with the data it stands for. Subclasses
 * compute where a dragged item lands when it snaps to the line.
 */
abstract class SnapLineBase {
    final double priority;
    final Animation drawable;
    final boolean horizontal;
    final double position;
    final Object data;

    SnapLineBase(double priority, Animation drawable, boolean horizontal, double position, Object data) {
        this.priority = priority;
        this.drawable = drawable;
        this.horizontal = horizontal;
        this.position = position;
        this.data = data;
    }

    /**
     * The drawable of the snapped item for the pointer at p, or null when it does not snap.
     */
    public abstract Animation computeSnapBounds(SnapContext context, Point p);
}

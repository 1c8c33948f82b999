package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Something a dragged box can snap to.
 */
interface SnapTarget {
    /**
     * Moves bounds onto this target when it is close enough and returns the drawable that shows
     * the snapped box; returns null and leaves bounds alone otherwise.
     */
    Animation snapTo(Rectangle2D.Double bounds);
}

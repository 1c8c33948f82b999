package app.table;

import java.awt.geom.Rectangle2D;

/**
 * A horizontal line at a fixed y in a view. A box whose top edge comes within the snap distance
 * is moved onto the line.
 */
class FixedSnapLine implements SnapTarget {
    private final GraphView view;
    private final double y;
    private final double distance;

    FixedSnapLine(GraphView view, double y, double distance) {
        this.view = view;
        this.y = y;
        this.distance = distance;
    }

    public Animation snapTo(Rectangle2D.Double bounds) {
        if (Math.abs(bounds.y - y) > distance) {
            return null;
        }
        bounds.y = y;
        return new RectanglePainter(view, bounds);
    }
}

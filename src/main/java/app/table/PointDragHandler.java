package app.table;

import app.geom.Point;

/**
 * Drags one point of a decoration item. Bit 1 of the drag mode lets x follow the pointer and bit 2
 * y; a coordinate whose bit is clear keeps its start value.
 */
class PointDragHandler {
    private final Point start;
    private final byte dragMode;
    Point current;

    PointDragHandler(DecorationItem item, Point start, byte dragMode) {
        this.start = start;
        this.dragMode = dragMode;
        current = start;
    }

    double mapX(double x) {
        return (dragMode & 1) != 0 ? x : start.x;
    }

    double mapY(double y) {
        return (dragMode & 2) != 0 ? y : start.y;
    }

    public void moveTo(double x, double y) {
        current = new Point(mapX(x), mapY(y));
    }
}

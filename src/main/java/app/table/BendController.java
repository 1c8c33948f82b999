package app.table;

import app.geom.Point;

/**
 * Drags bends in a view, keeping them on a grid laid through an anchor point. The grid size is in
 * pixels, so in world units it shrinks as the view zooms in.
 */
class BendController {
    final GraphComponent view;
    final Point anchor;
    private final double gridSize;

    BendController(GraphComponent view, Point anchor, double gridSize) {
        this.view = view;
        this.anchor = anchor;
        this.gridSize = gridSize;
    }

    static double getGridSize(BendController controller) {
        return controller.gridSize;
    }

    /**
     * The grid point nearest to (x, y), on the grid of size grid through anchor shifted by offset.
     */
    static Point computeBendPoint(BendController controller, double x, double y, double grid,
            Point anchor, Point offset) {
        double ox = anchor.x + offset.x;
        double oy = anchor.y + offset.y;
        return new Point(ox + Math.round((x - ox) / grid) * grid, oy + Math.round((y - oy) / grid) * grid);
    }

    /**
     * The snap rule for dragging the bend described by info from start.
     */
    SnapHandler createSnapHandler(double priority, Animation drawable, Point start, BendInfo info) {
        return new BendSnapHandler(this, priority, drawable, start, info);
    }
}

package app.table;

/**
 * A grid of square cells with a corner at the origin. Its snap handler puts dragged points on the
 * nearest grid point; a grid with no positive spacing is off.
 */
class GridSnapper {
    private final double spacing;

    GridSnapper(double spacing) {
        this.spacing = spacing;
    }

    boolean isEnabled() {
        return spacing > 0;
    }

    double snapX(double x) {
        return Math.round(x / spacing) * spacing;
    }

    double snapY(double y) {
        return Math.round(y / spacing) * spacing;
    }

    SnapHandler createSnapHandler(double priority) {
        return new GridSnapHandler(this, priority);
    }
}

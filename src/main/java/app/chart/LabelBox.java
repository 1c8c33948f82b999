package app.chart;

/**
 * The box of a group of labels laid out in rows along an edge. Its height is the length of the rows
 * along the edge; across the edge it holds the near rows above the line and the far rows below.
 */
class LabelBox {
    private final double length;
    private final double farHeight;
    private final double nearHeight;

    /** The last argument is not kept. */
    LabelBox(double length, double farHeight, double nearHeight, Object source) {
        this.length = length;
        this.farHeight = farHeight;
        this.nearHeight = nearHeight;
    }

    double getHeight() {
        return length;
    }

    /** The distance from the box's top to the line. */
    double getDepth() {
        return nearHeight;
    }

    double getWidth() {
        return nearHeight + farHeight;
    }

    double getSize() {
        return getHeight() * getWidth();
    }
}

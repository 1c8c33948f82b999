package app.chart;

import layout.stages.NodeBox;

/**
 * One of the three segments (head, mid, tail) of a node side: its length along the side and its
 * depth into the node, half the box across that side.
 */
abstract class Segment {
    int width;
    double height;

    Segment(NodeBox box, int side) {
        height = (((side & 1) == 1) ? box.getWidth() : box.getHeight()) / 2;
    }

    int getWidth() {
        return width;
    }

    double getHeight() {
        return height;
    }

    /** Sides 1 and 3 run along the box height, 0 and 2 along its width. */
    static double sideLength(NodeBox box, int side) {
        return ((side & 1) == 1) ? box.getHeight() : box.getWidth();
    }
}

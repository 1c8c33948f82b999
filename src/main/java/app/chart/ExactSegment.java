package app.chart;

import layout.stages.NodeBox;

/**
 * A segment of a third of the side, rounded; the tail takes the rest of the rounded side.
 */
class ExactSegment extends Segment {
    ExactSegment(NodeBox box, int side, boolean tail) {
        super(box, side);
        double length = sideLength(box, side);
        int third = (int)Math.round(length/3);
        width = tail ? (int)Math.round(length) - 2*third : third;
    }
}

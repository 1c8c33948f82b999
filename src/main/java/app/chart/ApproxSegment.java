package app.chart;

import layout.stages.NodeBox;

/**
 * A segment of whole thirds of the side, cut down; the tail takes what is left.
 */
class ApproxSegment extends Segment {
    ApproxSegment(NodeBox box, int side, boolean tail) {
        super(box, side);
        int length = (int)sideLength(box, side);
        width = tail ? length - 2*(length/3) : length/3;
    }
}

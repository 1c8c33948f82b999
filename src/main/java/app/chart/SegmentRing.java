/*
 * Builds twelve segments around a node box, three per side, and answers per-side queries on them.
 * The constructor creates exact segments when the probe is enabled and classifies the node as 1,
 * and approximate ones otherwise; on each side the first two get false and the third true. Every
 * side argument is normalized with (orient+4)&3, so head, mid and tail sit at 3*side, 3*side+1 and
 * 3*side+2. A lazily created edge set serves as the overlay.
 */
package app.chart;

import app.graph.Edge;
import app.graph.EdgeSet;
import app.graph.Label;
import app.graph.GraphNode;
import layout.stages.LayoutGraph;
import layout.stages.NodeBox;

/**
 * Holds three Segments for each of the four sides (orientations 0..3)
 * of a node.
 */
class SegmentRing implements PlacedLabel {
    private NodeBox box;
    /** Segment[4*3], three for each side. */
    private Segment[] segments;
    private EdgeSet overlay;

    public SegmentRing(GraphNode node, LayoutGraph graph,
        FeatureProbe probe) {
        this.box = graph.getNodeBox(node);
        this.segments = new Segment[12];
        if (probe.isEnabled()) {
            if (probe.classify(node, graph) == 1) {
                segments[0] = new ExactSegment(box, 0, false);
                segments[1] = new ExactSegment(box, 0, false);
                segments[2] = new ExactSegment(box, 0, true);
                segments[3] = new ExactSegment(box, 1, false);
                segments[4] = new ExactSegment(box, 1, false);
                segments[5] = new ExactSegment(box, 1, true);
                segments[6] = new ExactSegment(box, 2, false);
                segments[7] = new ExactSegment(box, 2, false);
                segments[8] = new ExactSegment(box, 2, true);
                segments[9] = new ExactSegment(box, 3, false);
                segments[10] = new ExactSegment(box, 3, false);
                segments[11] = new ExactSegment(box, 3, true);
                return;
            }
        }
        segments[0] = new ApproxSegment(box, 0, false);
        segments[1] = new ApproxSegment(box, 0, false);
        segments[2] = new ApproxSegment(box, 0, true);
        segments[3] = new ApproxSegment(box, 1, false);
        segments[4] = new ApproxSegment(box, 1, false);
        segments[5] = new ApproxSegment(box, 1, true);
        segments[6] = new ApproxSegment(box, 2, false);
        segments[7] = new ApproxSegment(box, 2, false);
        segments[8] = new ApproxSegment(box, 2, true);
        segments[9] = new ApproxSegment(box, 3, false);
        segments[10] = new ApproxSegment(box, 3, false);
        segments[11] = new ApproxSegment(box, 3, true);
    }
    public Segment getHeadSegment(int orient) {
        // The mask always yields 0..3; for example orient -1 gives 3 and index 9, and orient 5
        // gives 1 and index 3.
        return segments[((orient+4)&3)*3];
    }
    public Segment getTailSegment(int orient) {
        return segments[((orient+4)&3)*3+2];
    }
    public Segment getMidSegment(int orient) {
        return segments[((orient+4)&3)*3+1];
    }
    public double getPhaseSpan(int orient) {
        orient = (orient+4)&3;
        // Odd sides 1 and 3 span the box height, even sides 0 and 2 its width.
        return ((orient&1) == 1) ? box.getHeight() : box.getWidth();
    }
    public int sumSegmentWidths(int orient) {
        // orient is reused as a running index, and the post-increments read the three consecutive
        // segments of that side.
        orient = ((orient+4)&3)*3;
        return segments[orient++].getWidth() +
            segments[orient++].getWidth() +
            segments[orient++].getWidth();
    }
    public double maxSegmentHeight(int orient) {
        orient = ((orient+4)&3)*3;
        return Math.max(segments[orient].getHeight(),
            Math.max(segments[orient+1].getHeight(),
            segments[orient+2].getHeight()));
    }
    @Override
    public EdgeSet getOverlay() {
        return overlay;
    }
    @Override
    public Label getOverlayValue() {
        return (overlay == null) ? null : overlay.firstCell();
    }
    @Override
    public void addOverlayItem(Edge item) {
        // The set is created on the first add, so getOverlay and getOverlayValue return null until
        // then.
        if (overlay == null) {
            overlay = new EdgeSet();
        }
        overlay.add(item);
    }
    @Override
    public double unsupportedLength(int direction) {
        // Throws for every direction.
        throw new UnsupportedOperationException();
    }
}

/*
 * Tests small record and helper classes. It covers how SegmentRing splits the sides of a 32 by 60
 * node, with and without the feature its FeatureProbe names, and how NodeRecord and ShapeNode keep
 * labels and caps. It also checks how three comparators order edges and nodes.
 */
package app.chart;

import static org.junit.Assert.*;

import app.graph.Edge;
import app.graph.Label;
import app.graph.GraphNode;
import layout.stages.LayoutGraph;
import layout.stages.NodeBox;
import org.junit.Test;

public class RecordsTest {
    private final LayoutGraph g = new LayoutGraph();
    private final GraphNode n = g.createNode();

    @Test
    public void segmentRingSplitsEachSide() {
        g.setSize(n, 32, 60);
        SegmentRing approx = new SegmentRing(n, g, new FeatureProbe("exact"));
        assertEquals(10, approx.getHeadSegment(0).getWidth());
        assertEquals(12, approx.getTailSegment(0).getWidth());
        assertEquals(32, approx.sumSegmentWidths(2));
        assertEquals(60, approx.getPhaseSpan(-1), 0);
        assertEquals(16, approx.maxSegmentHeight(1), 0);
        // Setting the probed attribute to TRUE switches the ring to the exact split. The
        // approximate split gave head 10 and tail 12 on side 0, the exact one gives a middle of
        // 11, and on each side checked the widths still sum to the node width of 32.
        g.setAttribute("exact", k -> Boolean.TRUE);
        SegmentRing exact = new SegmentRing(n, g, new FeatureProbe("exact"));
        assertEquals(11, exact.getMidSegment(0).getWidth());
        assertEquals(32, exact.sumSegmentWidths(0));
        Edge e = g.createEdge(n, n);
        exact.addOverlayItem(e);
        assertEquals(1, exact.getOverlay().size());
        assertNotNull(exact.getOverlayValue());
    }

    @Test
    public void recordsKeepLabelCellsAndCaps() {
        Edge e1 = g.createEdge(n, n), e2 = g.createEdge(n, n);
        NodeRecord r = new NodeRecord(e1, new Owner());
        assertEquals(NodeRecord.KIND_MIXED, r.getKindCode());
        Label l1 = r.labelFor(e1), l2 = r.labelFor(e2);
        r.removeLabel(l1);
        assertEquals(1, r.getLabelCount());
        r.removeLabel(l2);
        // Once the last label is removed, the list is null rather than empty.
        assertNull(r.getLabelList());
        ShapeNode s = new ShapeNode(new ShapeGraph(), new Owner(), null, null);
        assertSame(Origin.DEFAULT, s.getOrigin());
        // The cap for side 1 is handed back as the same object even for a box of another size;
        // side 2 was never asked for, so peekCap finds nothing.
        assertSame(s.capFor(1, new NodeBox(0, 0, 10, 20)), s.capFor(1, new NodeBox(0, 0, 50, 50)));
        assertNull(s.peekCap(2));
        s.removeLabel(s.labelFor(e1));
        assertEquals(0, s.getLabelCount());
    }

    @Test
    public void comparatorsOrderByDegreeIndexAndTargetOrder() {
        GraphNode m = g.createNode(), k = g.createNode();
        Edge toM = g.createEdge(n, m), toK = g.createEdge(n, k);
        g.createEdge(m, k);
        g.createEdge(k, k);
        // Besides toK, node k has an edge from m and a self-loop, while m has only toM and its
        // edge to k, so toK sorts after toM.
        assertTrue(new DegreeComparator(new GraphMetrics(g)).compare(toK, toM) > 0);
        assertTrue(new IndexComparator(new int[] {2, 1, 0}).compare(n, k) > 0);
        // The lookup gives toM order 1 and every other edge 2, so toM comes first.
        TargetOrderComparator byOrder = new TargetOrderComparator(new EdgeRouter(), key -> (key == toM) ? 1 : 2);
        assertTrue(byOrder.compare(toM, toK) < 0);
    }
}

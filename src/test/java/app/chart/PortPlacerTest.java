/*
 * Tests PortPlacer on one edge from node a (20 by 20 at the origin) to node b (20 by 20 at x 100).
 * Port candidates come either from the EdgeData in RoutingData or, per node, from a PortLabelList
 * bound through an EdgeMap. routeBothSides writes one PortConstraintSpec per end into
 * EndpointResults, read back with get(e, true) for the source and get(e, false) for the target.
 */
package app.chart;

import static org.junit.Assert.*;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.GraphNode;
import java.util.Arrays;
import layout.stages.LayoutGraph;
import layout.stages.PortConstraint;
import layout.stages.PortConstraintSpec;
import layout.stages.PortLabelList;
import org.junit.Before;
import org.junit.Test;

public class PortPlacerTest {
    private LayoutGraph g;
    private GraphNode a, b;
    private Edge e;
    private RoutingData data;
    private EndpointResults results;
    /**
     * One placer serves every test, since setUp renews only the graph, the routing data and the
     * results.
     */
    private final PortPlacer placer = new PortPlacer((byte)1, 0);

    @Before
    public void setUp() {
        g = new LayoutGraph();
        a = g.createNode();
        b = g.createNode();
        g.setSize(a, 20, 20);
        g.setLocation(b, 100, 0);
        g.setSize(b, 20, 20);
        e = g.createEdge(a, b);
        data = new RoutingData();
        results = new EndpointResults();
    }

    @Test
    public void portSidesAreChosenAndStrongEndsPinned() {
        EdgeData d = data.getEdgeData(e);
        d.sourceCandidates = Arrays.asList(PortConstraint.ofSides(4));
        // The target's only candidate is strong, at (105, 7) on side 2, so the result keeps side 2
        // and its strength and the target point is moved there.
        d.targetCandidates = Arrays.asList(PortConstraint.at(105, 7, 2, true));
        placer.routeBothSides(e, g, data, results, null);
        assertEquals(4, results.get(e, true).getSide());
        PortConstraintSpec t = results.get(e, false);
        assertEquals(2, t.getSide());
        assertTrue(t.isStrong());
        assertEquals(new Point(105, 7), g.getTargetPoint(e));
    }

    @Test
    public void endsWithoutPortsOrOfType15AreSkipped() {
        // With no candidates set the source needs no routing; after candidates are added, setting
        // type 15 on node a leaves both ends without a result.
        assertFalse(placer.requiresRouting(e, true, data, null));
        data.getEdgeData(e).sourceCandidates = Arrays.asList(PortConstraint.ofSides(4));
        data.getNodeData(a).type = 15;
        placer.routeBothSides(e, g, data, results, null);
        assertNull(results.get(e, true));
        assertNull(results.get(e, false));
    }

    @Test
    public void nodeCandidatesGiveTheCheapestPort() {
        PortLabelList list = new PortLabelList();
        list.add(PortConstraint.create(0, 0, 8, 2.0), 1);
        list.add(PortConstraint.create(0, 0, 4, 1.0), 1);
        EdgeMap bindings = g.createEdgeMap();
        // The list is bound to node a only, so just the source gets a result; of its two entries,
        // the one on side 4 with last argument 1.0 wins over the one on side 8 with 2.0.
        bindings.set(a, list);
        placer.routeBothSides(e, g, data, results, bindings);
        assertEquals(4, results.get(e, true).getSide());
        assertNull(results.get(e, false));
    }

    @Test
    public void strongOwnConstraintKeepsTheFixedPortAtTheEndPoint() {
        g.setSourcePoint(e, new Point(10, 20));
        EdgeData d = data.getEdgeData(e);
        d.sourceConstraint = PortConstraintSpec.create((byte)1, true);
        // only the first port lies at the end point; the second has x and y swapped
        d.sourceCandidates = Arrays.asList(PortConstraint.at(10, 20, 1, true), PortConstraint.at(20, 10, 1, true));
        // Only the first candidate lies at the current source point (10, 20), so the end must stay
        // there and the result must be strong.
        placer.routeBothSides(e, g, data, results, null);
        assertTrue(results.get(e, true).isStrong());
        assertEquals(new Point(10, 20), g.getSourcePoint(e));
    }
}

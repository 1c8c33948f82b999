/*
 * Checks GroupLayouter, which hands a delegate stage a reduced graph and then restores the rest.
 * Fixed groups enter the delegate's graph as single nodes. Their members and edges are put back
 * afterwards with the same offsets, and edges that end at a member are reconnected to it. The
 * instance initializer makes grp the fixed group "G" with members m1 and m2, and x an outside node
 * joined to m1 in both directions. POSITIONS_KEY decides whether members are placed back relative
 * to their moved group.
 */
package layout.grouping;

import static org.junit.Assert.*;

import app.geom.Point;
import app.graph.Adjacency;
import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.GraphNode;
import app.graph.NodeCursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import layout.stages.LayoutGraph;
import layout.stages.PortConstraint;
import layout.stages.Stage;
import org.junit.Test;

public class GroupLayouterTest {
    private final LayoutGraph g = new LayoutGraph();
    private final GraphNode grp = node(0, 0, 100, 100), m1 = node(10, 10, 20, 20), m2 = node(60, 60, 20, 20),
            x = node(300, 0, 20, 20);
    private final Edge in = g.createEdge(x, m1), out = g.createEdge(m1, x), inner = g.createEdge(m1, m2);
    /**
     * Holds the number of nodes the delegate saw, written by the stage built in layouter().
     */
    private int seen;

    {
        g.setAttribute(GroupingKeys.NODE_ID_KEY, n -> n == grp ? "G" : null);
        g.setAttribute(GroupingKeys.PARENT_NODE_ID_KEY, n -> n == m1 || n == m2 ? "G" : null);
        g.setAttribute(GroupLayouter.FIXED_GROUPS_KEY, n -> n == grp);
    }

    private GraphNode node(double x, double y, double w, double h) {
        GraphNode n = g.createNode();
        g.setLocation(n, x, y);
        g.setSize(n, w, h);
        return n;
    }

    /** Moves every node it sees by (50, 70). */
    private GroupLayouter layouter() {
        // The delegate shifts by a fixed amount, so any member that follows its group ends up
        // shifted by the same amount.
        GroupLayouter l = new GroupLayouter();
        l.setDelegate(new Stage() {
            public void doLayout(LayoutGraph graph) {
                seen = graph.nodeCount();
                for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                    graph.setLocation(nc.node(), graph.getX(nc.node()) + 50, graph.getY(nc.node()) + 70);
                }
            }
        });
        return l;
    }

    @Test
    public void fixedGroupsKeepTheirInsides() {
        layouter().doLayout(g);
        // The delegate saw only grp and x; the fixed group's members were kept out.
        assertEquals(2, seen);
        // m2 goes from (60, 60) to (110, 130), the same (50, 70) shift that the group took.
        assertEquals(new Point(110, 130), new Point(g.getX(m2), g.getY(m2)));
        assertEquals(new Point(60, 80), new Point(g.getX(m1), g.getY(m1)));
        // All three edges are back in the graph with their original ends, including inner, which
        // lies wholly inside the group.
        assertEquals(3, g.edgeCount());
        assertSame(m1, in.target());
        assertSame(m1, out.source());
        assertTrue(g.contains(inner));
        // The end of edge in is placed at m1's centre once m1 is restored.
        assertEquals(g.getCenter(m1), g.getTargetPoint(in));
    }

    @Test
    public void positionsDecideWhichGroupsArePlacedBack() {
        // With POSITIONS_KEY false for every node, the group still moves to x 50, but m1 stays at
        // 10 instead of following it.
        g.setAttribute(GroupLayouter.POSITIONS_KEY, n -> false);
        layouter().doLayout(g);
        assertEquals(50, g.getX(grp), 0);
        assertEquals(10, g.getX(m1), 0);
        // A layouter with no delegate set leaves the group where the previous run put it.
        new GroupLayouter().doLayout(g);
        assertEquals(50, g.getX(grp), 0);
    }

    @Test
    public void portsOfASelfLoopAreSplit() {
        // A self-loop on x: normalising gives the source end three side bits, 1, 2 and 8, and the
        // target end the fourth bit, 4, so the two ends never share a side.
        Edge loop = g.createEdge(x, x);
        Collection src = new ArrayList(), tgt = new ArrayList();
        GroupingUtils.normalizePorts(g, loop, src, tgt);
        assertEquals(1 | 2 | 8, ((PortConstraint) src.iterator().next()).getSides());
        assertEquals(4, ((PortConstraint) tgt.iterator().next()).getSides());

        // Target ports are set only for loop. A lookup of the target end returns that collection,
        // while the source end has none and yields null.
        g.setAttribute(PortConstraint.TARGET_PORTS_KEY, e -> e == loop ? tgt : null);
        assertSame(tgt, GroupingUtils.lookupPorts(g, loop, true));
        assertNull(GroupingUtils.lookupPorts(g, loop, false));
        AttributeValues ports = g.getAttribute(PortConstraint.TARGET_PORTS_KEY);
        assertEquals(tgt, GroupingUtils.copyPorts(loop, ports));
        // copyPorts returns an equal but separate collection.
        assertNotSame(tgt, GroupingUtils.copyPorts(loop, ports));
        assertNull(GroupingUtils.addPorts(g, loop, null, null, true));
    }

    @Test
    public void memberSetsUniteTheSetsGiven() {
        MemberSets sets = new MemberSets();
        // secondSet stays null; union skips it and lists the members of the first and third sets
        // in order.
        sets.firstSet = new Adjacency();
        sets.firstSet.add(m1);
        sets.thirdSet = new Adjacency();
        sets.thirdSet.add(m2);
        assertEquals(Arrays.asList(m1, m2), sets.union());
    }
}

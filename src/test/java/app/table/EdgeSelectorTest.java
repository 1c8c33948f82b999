/*
 * Checks the order in which edges are reached when walking a small graph with a self-loop and
 * edges in both directions from a start node, using `EdgeSelector` and `LayoutEngine`.
 */
package app.table;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import app.graph.Edge;
import app.graph.GraphNode;

public class EdgeSelectorTest {
    @Test
    public void walksForwardAndBackwardFromAStartNode() {
        BaseRenderer g = new BaseRenderer();
        GraphNode a = g.createNode(), b = g.createNode(), c = g.createNode(), d = g.createNode();
        Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c), ac = g.createEdge(a, c);
        Edge cc = g.createEdge(c, c), da = g.createEdge(d, a), ca = g.createEdge(c, a);
        // From a the walk yields ab, bc and then the loop cc; ac, da and ca are not in the list.
        assertEquals(Arrays.asList(ab, bc, cc), new EdgeSelector().select(a));
        // From c, `LayoutEngine` lists the loop first, then ca and bc, then ab and da.
        assertEquals(Arrays.asList(cc, ca, bc, ab, da), new LayoutEngine(g).select(c));
        // Only the first two edges from a are checked, ab then ac.
        assertEquals(Arrays.asList(ab, ac), new LayoutEngine(g).select(a).subList(0, 2));
    }
}

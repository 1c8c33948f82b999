/*
 * Exercises graph-analysis routines on one AttributeMap graph that the helpers fill. The routines
 * covered are biconnected blocks and cut nodes, collection of reversed edges, partitioning into
 * groups, counting of edge preferences across parts, union-find, a score for a grouping, and
 * removing and restoring a component. Node and edge maps are either created by the graph or wrap
 * plain int arrays sized to the node count.
 */
package graph.analysis;

import static org.junit.Assert.*;

import app.graph.AttributeMap;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.EdgeSet;
import app.graph.GraphNode;
import app.graph.NodeMap;
import graphlib.util.IntMaps;
import java.util.Arrays;
import org.junit.Test;

public class AnalysisTest {
    /**
     * JUnit 4 creates a new instance for each test method, so every test starts with an empty
     * graph.
     */
    private final AttributeMap g = new AttributeMap();

    private GraphNode[] nodes(int n) {
        GraphNode[] v = new GraphNode[n];
        for (int i = 0; i < n; i++) {
            v[i] = g.createNode();
        }
        return v;
    }

    private Edge edge(GraphNode s, GraphNode t) {
        return g.createEdge(s, t);
    }

    @Test
    public void twoBlocksJoinedAtACutNode() {
        GraphNode[] v = nodes(5);
        // Two triangles, v0-v1-v2 and v2-v3-v4, share v2, and a self-loop sits on v3.
        Edge[] e = {edge(v[0], v[1]), edge(v[1], v[2]), edge(v[2], v[0]),
                edge(v[2], v[3]), edge(v[3], v[4]), edge(v[4], v[2]), edge(v[3], v[3])};
        EdgeMap comps = g.createEdgeMap();
        NodeMap cut = IntMaps.wrap(new int[5]);
        BiconnectedFinder f = new BiconnectedFinder(comps, cut);
        f.start(g);
        // Each triangle forms one block. The self-loop belongs to no block and is marked -1. Only
        // v2, which lies in both blocks, is a cut node.
        assertEquals(2, f.componentCount);
        assertEquals(comps.getInt(e[0]), comps.getInt(e[2]));
        assertEquals(comps.getInt(e[3]), comps.getInt(e[5]));
        assertNotEquals(comps.getInt(e[0]), comps.getInt(e[3]));
        assertEquals(-1, comps.getInt(e[6]));
        for (int i = 0; i < 5; i++) {
            assertEquals("node " + i, i == 2, cut.getBool(v[i]));
        }
    }

    @Test
    public void treeRootWithTwoChildrenIsACutNode() {
        GraphNode[] v = nodes(6);
        // v0 is the search root, with subtrees v1 and v2-v3; v4 roots a second tree
        edge(v[1], v[0]);
        edge(v[0], v[2]);
        edge(v[2], v[3]);
        edge(v[4], v[5]);
        EdgeMap comps = g.createEdgeMap();
        NodeMap cut = IntMaps.wrap(new int[6]);
        BiconnectedFinder f = new BiconnectedFinder(comps, cut);
        f.start(g);
        // Every edge here is a bridge, so each of the four forms a block of its own. v0 and v2
        // each separate the graph. v4 heads a tree with a single child, so it is not a cut node.
        assertEquals(4, f.componentCount);
        assertTrue(cut.getBool(v[0]) && cut.getBool(v[2]));
        assertFalse(cut.getBool(v[1]) || cut.getBool(v[3]) || cut.getBool(v[4]));
    }

    @Test
    public void reversedTreeEdgesAreCollected() {
        GraphNode[] v = nodes(3);
        edge(v[0], v[1]);
        // v0-v1 points away from v0, but v2-v1 can only be reached from v1 against its direction,
        // so it is the only edge collected.
        Edge back = edge(v[2], v[1]);
        EdgeSet reversed = new EdgeSet();
        new ReverseEdgeVisitor(reversed).start(g);
        assertEquals(Arrays.asList(back), reversed);
    }

    @Test
    public void twoDenseClustersAreSplitAtTheirBridge() {
        GraphNode[] v = nodes(8);
        // c takes the values 0 and 4, building two complete graphs of four nodes with six edges
        // each.
        for (int c = 0; c < 8; c += 4) {
            for (int i = c; i < c + 4; i++) {
                for (int j = i + 1; j < c + 4; j++) {
                    edge(v[i], v[j]);
                }
            }
        }
        edge(v[3], v[4]);
        NodeMap groups = IntMaps.wrap(new int[8]);
        // The return value is the number of groups: the two cliques, cut apart at the bridge
        // v3-v4.
        assertEquals(2, new GraphPartitioner().partitionGraph(g, groups, 1, 8, false, null));
        for (int i = 0; i < 8; i++) {
            assertEquals(groups.getInt(v[i < 4 ? 0 : 4]), groups.getInt(v[i]));
        }
        assertNotEquals(groups.getInt(v[0]), groups.getInt(v[4]));
        // The graph still holds 6 + 6 + 1 = 13 edges, so partitioning does not alter it.
        assertEquals(13, g.edgeCount());
    }

    @Test
    public void clustersOfManyEdgesAreSplitAtTheirBridge() {
        GraphNode[] v = nodes(4);
        // Two bundles of 23170 parallel edges plus one bridge give 46341 edges in all.
        for (int i = 0; i < 23170; i++) {
            edge(v[0], v[1]);
            edge(v[2], v[3]);
        }
        edge(v[1], v[2]);
        NodeMap groups = IntMaps.wrap(new int[4]);
        assertEquals(2, new GraphPartitioner().partitionGraph(g, groups, 1, 2, false, null));
    }

    @Test
    public void aPathIsSplitAtItsMiddleEdge() {
        GraphNode[] v = nodes(4);
        edge(v[0], v[1]);
        edge(v[1], v[2]);
        edge(v[2], v[3]);
        NodeMap groups = IntMaps.wrap(new int[4]);
        // The path v0-v1-v2-v3 splits at v1-v2, leaving two nodes on each side.
        assertEquals(2, new GraphPartitioner().partitionGraph(g, groups, 1, 4, false, null));
        assertEquals(groups.getInt(v[0]), groups.getInt(v[1]));
        assertNotEquals(groups.getInt(v[1]), groups.getInt(v[2]));
    }

    @Test
    public void partitionedPathsOnlyBetweenDifferentValues() {
        GraphNode[] v = nodes(3);
        Edge a = edge(v[0], v[1]), b = edge(v[1], v[2]);
        NodeMap part = IntMaps.wrap(new int[] {0, 0, 1});
        EdgeMap prefs = g.createEdgeMap();
        // Parts are 0, 0, 1. Edge a lies only on the path v0-v2, giving 1 + 1 = 2. Edge b lies on
        // both paths, giving 2 + 2 = 4.
        Selector.select(g, Arrays.asList(v), Arrays.asList(a, b), prefs, false, part);
        // pairs v0-v2 and v1-v2, each counted from both ends
        assertEquals(2, prefs.getDouble(a), 1e-9);
        assertEquals(4, prefs.getDouble(b), 1e-9);
        prefs = g.createEdgeMap();
        // Without a partition map both edges score 2, so the extra load on b came from the parts.
        Selector.select(g, Arrays.asList(v), Arrays.asList(a, b), prefs, true);
        assertEquals(2, prefs.getDouble(a), 1e-9);
        assertEquals(2, prefs.getDouble(b), 1e-9);
    }

    @Test
    public void unionFind() {
        DisjointSets s = new DisjointSets();
        SetNode a = s.makeSet("a"), b = s.makeSet("b"), c = s.makeSet("c");
        s.union(a, b);
        assertTrue(s.connected(a, b));
        assertFalse(s.connected(a, c));
        s.union(c, a);
        // the larger set's root stays root
        assertSame(b, s.find(c));
        // The size of the merged set is kept at its root b: a, b and c make 3.
        assertEquals(3, s.find(c).size);
        // getValue returns the value of the node passed in, not that of its root.
        assertEquals("c", s.getValue(c));
        // d's path is compressed past e, which then holds no children; reset, every set has size 1
        SetNode d = s.makeSet("d"), e = s.makeSet("e");
        s.union(d, e);
        s.union(e, b);
        s.find(d);
        // resetAll sets every node back to a singleton, so even the former root b has size 1
        // again.
        s.resetAll(Arrays.asList(a, b, c, d, e));
        assertEquals(1, e.size);
        assertEquals(1, b.size);
    }

    @Test
    public void normalizedScoreOfTwoGroupings() {
        GraphNode[] v = nodes(4);
        // One edge, v0-v1, lies inside a half; the other three cross between the halves.
        Edge[] e = {edge(v[0], v[1]), edge(v[1], v[2]), edge(v[0], v[3]), edge(v[1], v[3])};
        NodeMap halves = IntMaps.wrap(new int[] {0, 0, 1, 1});
        assertEquals(1 / 3.0, new NormalizedScore().value(e, halves, 2), 1e-9);
    }

    @Test
    public void componentHidesRestoresAndTellsTrees() {
        GraphNode[] v = nodes(3);
        GraphComponent c = new GraphComponent();
        for (GraphNode n : v) {
            c.addNode(n);
        }
        c.addEdge(edge(v[0], v[1]));
        Edge e = edge(v[1], v[2]);
        c.addEdge(e);
        // Three connected nodes joined by two edges form a tree.
        assertTrue(c.isTree());
        // removeFrom takes every node and edge of the component out of g, and addTo puts back all
        // 3 + 2 = 5.
        c.removeFrom(g);
        assertEquals(0, g.nodeCount() + g.edgeCount());
        c.addTo(g);
        assertEquals(5, g.nodeCount() + g.edgeCount());
        NodeMap flagged = IntMaps.wrap(new int[] {0, 0, 1});
        EdgeMap boundary = g.createEdgeMap();
        // Only v2 is flagged. e joins v1 to v2, so it crosses the flag boundary and is mapped to
        // the component, while the iterator's first edge is not.
        c.collectBoundary(flagged, boundary);
        assertSame(c, boundary.get(e));
        assertNull(boundary.get(c.edgeIterator().edge()));
    }
}

/*
 * Exercises the layout stages behind edge-end placement: tick generation on node sides, side
 * lookup for points and edges, edge-end constraints, edge orderings, sweep events and records, a
 * splay tree, label overlap detection and node-id binding. Each test builds nodes and edges on the
 * shared graph `g` through `node`, then runs one stage and checks its output. The `ticks` helper
 * reads a placement result back as coordinates for one side, so expected lists can be compared
 * directly.
 */
package app.sweep;

import static org.junit.Assert.*;

import app.geom.Point;
import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.EdgeSet;
import app.graph.GraphNode;
import app.graph.NodeList;
import java.util.*;
import layout.grouping.GroupingKeys;
import layout.stages.*;
import org.junit.Test;

public class SweepTest {
	/**
	 * JUnit creates a new instance for each test, so every test starts from an empty graph.
	 */
	private final LayoutGraph g = new LayoutGraph();

	private GraphNode node(double x, double y, double w, double h) {
		GraphNode n = g.createNode();
		g.setLocation(n, x, y);
		g.setSize(n, w, h);
		return n;
	}

	/**
	 * Keeps only constraints whose side bits equal `side` exactly; sides 1 and 2 report their x
	 * coordinate, all other sides their y.
	 */
	private static List ticks(Map placed, GraphNode n, int side) {
		List l = new ArrayList();
		for (Iterator it = ((PortLabelList) placed.get(n)).entries(); it.hasNext();) {
			PortConstraint c = ((PortLabelEntry) it.next()).getConstraint();
			if (c.getSides() == side)
				l.add(side < 4 ? c.getX() : c.getY());
		}
		return l;
	}

	@Test
	public void ticksKeepAwayFromEdgeEndsOnAllowedSides() {
		// Node a is 100 x 60, with b to its right and c below it, so a has one edge end on each of
		// those two sides.
		GraphNode a = node(0, 0, 100, 60), b = node(200, 0, 40, 40), c = node(0, 200, 40, 40);
		g.createEdge(a, b);
		g.createEdge(a, c);
		Placement p = new Placement(5);
		Map placed = p.placeTicks(g);
		// the edge to c leaves the bottom side at x 45.3 (-4.7 from the center)
		assertEquals(Arrays.asList(-30.0, -17.0, -43.0, 26.0, 42.0, 10.0), ticks(placed, a, 2));
		// The top side has no edge ends, so its ticks alternate outwards from the center in steps
		// of 16.
		assertEquals(Arrays.asList(0.0, 16.0, -16.0, 32.0, -32.0, 48.0), ticks(placed, a, 1));
		// A target node with no ticks still has a list in the result, but the list is empty.
		assertFalse(((PortLabelList) placed.get(b)).entries().hasNext());

		// on a grid, in order from the side's start
		p.setTicks(false, 20, 3);
		// Here the six expected bottom ticks lie 20 apart, in ascending order, across the 100-wide
		// side from -50 to 50.
		p.setGrid(10, new Point(0, 0));
		placed = p.placeTicks(g);
		assertEquals(Arrays.asList(-50.0, -30.0, -10.0, 10.0, 30.0, 50.0), ticks(placed, a, 2));

		// a non-strong constraint limits the sides, a strong one is kept as given
		PortLabelList given = new PortLabelList();
		// This constraint is strong and already has a position; the other given constraint only
		// allows side 1.
		PortConstraint strong = PortConstraint.at(50, 0, 4, true);
		given.add(PortConstraint.ofSides(1), 1);
		given.add(strong, 1);
		// The attribute supplies the given list for a only, so b and c keep the default behaviour.
		g.setAttribute(PortLabelList.KEY, n -> n == a ? given : null);
		placed = p.placeTicks(g);
		Iterator it = ((PortLabelList) placed.get(a)).entries();
		// The strong constraint comes back as the same object, ahead of the generated ticks.
		assertSame(strong, ((PortLabelEntry) it.next()).getConstraint());
		// The non-strong constraint limits a to side 1, so all six ticks go there and none go to
		// sides 2 or 8.
		assertEquals(6, ticks(placed, a, 1).size());
		assertTrue(ticks(placed, a, 2).isEmpty() && ticks(placed, a, 8).isEmpty());
	}

	@Test
	public void noTickPastEdgeEndsOnceTheRoomIsUsed() {
		GraphNode n = node(0, 0, 62, 40);
		// edge ends on the top side at x 2.3, 52.5 and 59
		for (double x : new double[] { 2.3, 52.5, 59 })
			g.createEdge(n, node((x - 31) * 5 + 21, -90, 20, 20));
		// Each target's center is at y -80, five times as far from x 31 as the wanted end, and the
		// top side at y 0 is a fifth of the way from a's center at y 20; so 2.3 gives a target
		// offset of -143.5 and a crossing at 2.3. Relative to the center the ends sit at -28.7,
		// 21.5 and 28, and the seven ticks alternate outward in steps of 5, ending at -18.
		assertEquals(Arrays.asList(-3.0, 2.0, -8.0, 7.0, -13.0, 12.0, -18.0), ticks(new Placement(5).placeTicks(g), n, 1));
	}

	@Test
	public void tickCounts() {
		Placement p = new Placement(5);
		TickPlacer t = new TickPlacer(p);
		assertEquals(9, t.countTicks(0, 40, true));
		// The cuts at 12 and 20 split 0 to 40 into three pieces, so three counts come back, one
		// per piece.
		assertArrayEquals(new int[] { 1, 0, 3 }, t.countPerInterval(new double[] { 12, 20 }, 0, 40, true));
		TickPlacer.setAlternate(t, false);
		// With alternation off, the ticks run in order from the range's start and include both
		// ends.
		assertEquals(Arrays.asList(0.0, 10.0, 20.0), t.generateTicks(3, 0, 20, true));
		// no more ticks than asked; a single one sits centered
		assertEquals(Arrays.asList(20.0), t.generateTicks(1, 0, 40, true));
		// When fewer ticks are asked for than would fit, exactly that many are returned.
		assertEquals(10, t.generateTicks(10, 0, 53, true).size());
		// A range whose start lies past its end yields no ticks.
		assertTrue(t.generateTicks(3, 20, 0, true).isEmpty());
		// on a grid, alternating from the center outwards
		TickPlacer.setAlternate(t, true);
		p.setGrid(10, new Point(0, 0));
		// With alternation on a grid of 10, the center 20 comes first, then 0 and 40 on either
		// side.
		assertEquals(Arrays.asList(20.0, 0.0, 40.0), t.generateTicks(3, 0, 40, true));
	}

	@Test
	public void sidesOfNodesPointsAndEdges() {
		GraphNode n = node(0, 0, 40, 40), right = node(100, 0, 40, 40), below = node(0, 100, 40, 40);
		// A point above and to the left of the node counts as side 8.
		assertEquals(8, SideHelper.locateSide(g, n, new Point(-1, -5)));
		// A point on the right edge at mid-height gives 15, the four side bits 1, 2, 4 and 8
		// together.
		assertEquals(15, SideHelper.locateSide(g, n, new Point(40, 20)));
		assertEquals(4, SideHelper.clipSide(g, n, new Point(20, -1), right));
		assertEquals(2, SideHelper.oppositeSide((byte) 1));
		NodeList all = new NodeList(Arrays.asList(right, below));
		// Only `below` lies on side 2 of n; `right` does not.
		assertEquals(Arrays.asList(below), SideHelper.selectOnSide(g, n, all, (byte) 2, 10));
		// The region spans the 60-unit gap between n's right edge at 40 and `right`'s left edge at
		// 100, over n's height of 40.
		assertEquals(new java.awt.geom.Rectangle2D.Double(40, 0, 60, 40),
				SideHelper.sideRegion(g, n, new NodeList(Arrays.asList(right)), (byte) 4));
		EdgeSet out = new EdgeSet();
		out.add(g.createEdge(n, right));
		out.add(g.createEdge(n, below));
		out.add(g.createEdge(n, below));
		// Two of the three edges go to `below`, so side 2 wins over the single edge to `right`.
		assertEquals(2, SideHelper.dominantSide(g, n, out, true));
	}

	@Test
	public void preferredSideCountsASourceConstraintAtTheBottom() {
		GraphNode n = node(0, 0, 40, 40), t = node(100, 0, 40, 40);
		Edge e = g.createEdge(n, t);
		EdgeSet edges = new EdgeSet();
		edges.add(e);
		// Without constraints, the side facing the target to the right, 4, is chosen.
		assertEquals(4, SideHelper.preferredSide(g, n, edges));
		List bottom = Arrays.asList(PortConstraint.ofSides(2));
		g.setAttribute(PortConstraint.SOURCE_KEY, x -> x == e ? bottom : null);
		// A source constraint that allows only side 2 overrides the geometry.
		assertEquals(2, SideHelper.preferredSide(g, n, edges));
	}

	@Test
	public void edgeEndConstraints() {
		GraphNode n = node(0, 0, 40, 40), t = node(100, 0, 40, 40);
		Edge loop = g.createEdge(n, n), e = g.createEdge(n, t);
		List source = new ArrayList(), target = new ArrayList(Arrays.asList(PortConstraint.ofSides(1 | 4)));
		g.setAttribute(PortConstraint.TARGET_KEY, x -> x == loop ? target : null);
		// Peeking returns the stored list itself, while finding returns a different list object.
		assertSame(target, SweepUtil.peekLabels(g, loop, false));
		assertNotSame(target, SweepUtil.findLabels(g, loop, false));
		// The loop's source end has no constraints, so nothing is found.
		assertNull(SweepUtil.findLabels(g, loop, true));
		// Resolving the self-loop gives the source end the bits 2 and 8, the ones the target's 1
		// and 4 leave free, and leaves the target unchanged.
		SweepUtil.resolve(g, loop, source, target);
		assertEquals(2 | 8, ((PortConstraint) source.get(0)).getFlags());
		assertEquals(1 | 4, ((PortConstraint) target.get(0)).getFlags());

		// With no spec attribute yet, collect finds nothing and returns null.
		assertNull(SweepUtil.collect(g, e, null, true));
		g.setAttribute(PortConstraintSpec.SOURCE_KEY, x -> PortConstraintSpec.create((byte) 4, true));
		PortConstraint c = (PortConstraint) SweepUtil.collect(g, e, null, true).iterator().next();
		// The spec yields a positioned constraint at x 20, half of n's width of 40, with flags 4.
		assertTrue(c.hasPosition() && c.getX() == 20 && c.getFlags() == 4);
	}

	@Test
	public void edgeOrderings() {
		GraphNode v = node(0, 0, 10, 10), a = node(0, 50, 10, 10), b = node(0, 50, 10, 10), c = node(3, 50, 10, 10);
		EdgeSet edges = new EdgeSet();
		Edge ea = g.createEdge(v, a), eb = g.createEdge(b, v), ec = g.createEdge(v, c);
		edges.addAll(Arrays.asList(ea, eb, ec));
		// Nodes a and b share the same location; only their patches tell them apart.
		Settings s = new Settings(g, v, c);
		Settings.patchMap(s).put(a, new Patch(10, 20, true));
		Settings.patchMap(s).put(b, new Patch(0, 4, true));
		// c has no patch: its key is the target node's center x, 8
		assertEquals(Arrays.asList(eb, ec, ea), new EdgeSorter(g, edges, s).sort());

		Map infos = new HashMap();
		infos.put(ea, new EdgeInfo(2, 0));
		infos.put(eb, new EdgeInfo(1, 0));
		infos.put(ec, new EdgeInfo(2, 5));
		// Edges are ordered by the first `EdgeInfo` value; ea and ec both have 2, and ec's larger
		// second value, 5, puts it ahead of ea's 0.
		assertEquals(Arrays.asList(eb, ec, ea), new EdgeOrdering().sort(edges, infos::get));
	}

	@Test
	public void sweepEventsOrderByPositionThenKind() {
		List events = new ArrayList();
		// The three plain events sit at y 5 with x equal to their kind; the fixed one added after
		// them sits at y 1.
		for (int kind = 2; kind >= 0; kind--)
			events.add(new SweepEvent(new Point(kind, 5), null, kind, false, false));
		events.add(new SweepEvent(new Point(0, 1), null, 2, false, true));
		Collections.sort(events);
		// The fixed event at y 1 sorts first, and the rest follow by x and kind, 0 to 2.
		assertTrue(((SweepEvent) events.get(0)).isFixed());
		for (int kind = 0; kind < 3; kind++)
			assertEquals(kind, SweepEvent.getKindOf((SweepEvent) events.get(kind + 1)));
	}

	@Test
	public void splayTreeKeepsDuplicatesAndRemovesTheMatch() {
		// The matcher compares by identity, so a removal must pass the very object that was
		// stored.
		SplayTree t = new SplayTree(null, (v, stored) -> v == stored);
		String[] s = { "a", "b", "c", "d", "e" };
		double[] keys = { 5, 3, 8, 5, 7 };
		for (int i = 0; i < 5; i++)
			assertTrue(t.insert(keys[i], s[i]));
		// An in-order walk sorts by key; the two entries with key 5 keep their insertion order, a
		// before d.
		assertEquals(Arrays.asList("b", "a", "d", "e", "c"), t.toList());
		assertSame("d", t.remove(5, "d"));
		// The key 5 exists, but no stored value there is "x", so nothing is removed.
		assertNull(t.remove(5, "x"));
		assertSame("a", t.remove(5, "a"));
		assertEquals(Arrays.asList("b", "e", "c"), t.toList());
	}

	@Test
	public void overlappingLabelsOfDifferentOwnersAreFound() {
		LabelOwner o1 = new LabelOwner() {}, o2 = new LabelOwner() {};
		LabelBinding l1 = new LabelBinding(o1, null, (layout.geom.GeometryShape) null, null),
				l2 = new LabelBinding(o2, null, (layout.geom.GeometryShape) null, null),
				l3 = new LabelBinding(o1, null, (layout.geom.GeometryShape) null, null),
				l4 = new LabelBinding(o1, null, (layout.geom.GeometryShape) null, null);
		List placed = Arrays.asList(new PlacedLabel(l1, 0, 0, 10, 10), new PlacedLabel(l2, 5, 5, 10, 10),
				new PlacedLabel(l3, 8, 8, 4, 4), new PlacedLabel(l4, 15, 0, 10, 5));
		OverlapRemover r = new OverlapRemover();
		// l1-l3 share an owner; l2-l4 only touch
		assertEquals(2, r.findOverlaps(placed));
		// The overlap map is filled in both directions and holds only labels with a different
		// owner.
		assertEquals(Arrays.asList(l2), OverlapRemover.overlapsOf(r).get(l1));
		assertEquals(Arrays.asList(l1, l3), OverlapRemover.overlapsOf(r).get(l2));
		// l4 overlaps nothing but still has an entry, an empty list.
		assertEquals(Arrays.asList(), OverlapRemover.overlapsOf(r).get(l4));
	}

	@Test
	public void bindingSwapsNodeIds() {
		GraphNode a = g.createNode(), b = g.createNode();
		Binding bind = new Binding();
		// Binding when the graph has no id attribute leaves the key unset.
		bind.bind(g, n -> "x");
		assertNull(g.get(GroupingKeys.NODE_ID_KEY));
		AttributeValues ids = n -> n == a ? "A" : "B";
		g.put(GroupingKeys.NODE_ID_KEY, ids);
		// The new provider maps a to "B" and returns null for b.
		bind.bind(g, n -> n == a ? "B" : null);
		assertEquals("B", g.get(GroupingKeys.NODE_ID_KEY).get(a));
		// Because the new provider returns null for b, b's previous id "B" comes through.
		assertEquals("B", g.get(GroupingKeys.NODE_ID_KEY).get(b));
		bind.unbind(g);
		// Unbinding restores the exact original provider object.
		assertSame(ids, g.get(GroupingKeys.NODE_ID_KEY));
	}

	@Test
	public void sweepRecords() {
		Point lo = new Point(0, 0), hi = new Point(0, 10);
		// The edge runs vertically from y 0 to y 10; swapping its ends flips the side reported for
		// 5.
		assertEquals(EdgeSide.ABOVE, new EdgeSide(null, lo, hi).sideOf(5));
		assertEquals(EdgeSide.BELOW, new EdgeSide(null, hi, lo).sideOf(5));
		// For a zero-length edge the result depends on whether its single point lies at y 0 or y
		// 10 relative to 5.
		assertEquals(EdgeSide.ABOVE_NONE, new EdgeSide(null, lo, lo).sideOf(5));
		assertEquals(EdgeSide.BELOW_NONE, new EdgeSide(null, hi, hi).sideOf(5));
		SweepEdge s = new SweepEdge();
		// A fresh sweep edge has no edge cursor until its first edge is added.
		assertNull(s.edges());
		Edge e = g.createEdge(g.createNode(), g.createNode());
		s.addEdge(e);
		assertSame(e, s.edges().current());
	}
}

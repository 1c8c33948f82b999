package app.sweep;

import app.geom.Point;
import app.graph.Adjacency;
import app.graph.AttributeMap;
import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeSet;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import layout.stages.GraphBounds;
import layout.stages.LayoutGraph;
import layout.stages.NodeBox;
import layout.stages.PortConstraint;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Iterator;

/**
 * Provides utility functions for determining on which side of a node other
 * nodes, points and edges lie. Sides are encoded as 1 (top), 2 (bottom), 4
 * (right) and 8 (left).
 */
class SideHelper {
	/**
	 * ALL_SIDES is 15, the union of the four side flags. It stands for a point inside a box or for
	 * an undefined side.
	 */
	private final static byte ALL_SIDES = 1 | 2 | 4 | 8;

	/** Returns the side of the given node where the given point lies. */
	public static byte locateSide(LayoutGraph graph, Node u, Point p) {
		NodeBox b = graph.getBox(u);
		double left = b.getX(), right = left + b.getWidth(), top = b.getY(), bottom = top
				+ b.getHeight();
		// Horizontal tests run first, so a point beyond a corner (left of and above the box)
		// yields 8, not 1. Points on the border count as inside and yield ALL_SIDES.
		if (p.x < left)
			return 8;
		else if (p.x > right)
			return 4;
		else if (p.y < top)
			return 1;
		else if (p.y > bottom)
			return 2;
		else
			return ALL_SIDES;
	}

	/**
	 * Returns the side of the given point on which node v lies, judged along
	 * the side of u that holds the point.
	 */
	public static byte clipSide(LayoutGraph graph, Node u, Point p, Node v) {

		NodeBox b = graph.getBox(v);
		double left = b.getX(), right = left + b.getWidth(), top = b.getY(), bottom = top
				+ b.getHeight();
		// On the top or bottom side of u, v is first judged by lying wholly left or right of p. On
		// the left or right side, it is first judged by lying wholly above or below p. A v box
		// that covers p on both axes yields ALL_SIDES.
		switch (locateSide(graph, u, p)) {
		case 1:
			if (left < p.x && right < p.x)
				return 8;
			else if (left > p.x && right > p.x)
				return 4;
			else if (bottom < p.y)
				return 1;
			else if (top > p.y)
				return 2;
		case 2:
			if (left < p.x && right < p.x)
				return 8;
			else if (left > p.x && right > p.x)
				return 4;
			else if (bottom < p.y)
				return 1;
			else if (top > p.y)
				return 2;
		case 8:
			if (top < p.y && bottom < p.y)
				return 1;
			else if (top > p.y && bottom > p.y)
				return 2;
			else if (right < p.x)
				return 8;
			else if (left > p.x)
				return 4;
		case 4:
			if (top < p.y && bottom < p.y)
				return 1;
			else if (top > p.y && bottom > p.y)
				return 2;
			else if (right < p.x)
				return 8;
			else if (left > p.x)
				return 4;
		default:
			return ALL_SIDES;
		}
	}

	/**
	 * Returns a rectangle to determine which other nodes not being in the given
	 * set are located on the given side of (the bounding box of the set of)
	 * nodes.
	 */
	public static Rectangle2D sideRegion(LayoutGraph graph, Node u,
			NodeList set, byte side) {

		// The rectangle spans the gap between u and the set bounds, widened to cover both on the
		// other axis. For example, on side 1 with u at y=100 and the set spanning y 20..60, the
		// frame starts at y=60 with height 40. If the set is not wholly on that side, width or
		// height comes out zero or negative, and Rectangle2D treats the result as empty.
		Rectangle2D bounds = GraphBounds.getBounds(graph, set.nodes());
		Rectangle2D.Double rect = new Rectangle2D.Double();
		double left, top;
		switch (side) {
		case 1:
			// upper side determined from current node u and given set
			left = Math.min(graph.getX(u), bounds.getX());
			top = bounds.getY() + bounds.getHeight();
			rect.setFrame(left, top,
					Math.max(graph.getX(u) + graph.getWidth(u), bounds.getX()
							+ bounds.getWidth())
							- left, graph.getY(u) - top);
			break;
		case 2:
			// lower side determined from current node u and given set
			left = Math.min(graph.getX(u), bounds.getX());
			top = graph.getY(u) + graph.getHeight(u);
			rect.setFrame(left, top,
					Math.max(graph.getX(u) + graph.getWidth(u), bounds.getX()
							+ bounds.getWidth())
							- left, bounds.getY() - top);
			break;
		case 4:
			// right side determined from current node u and given set
			left = graph.getX(u) + graph.getWidth(u);
			top = Math.min(bounds.getY(), graph.getY(u));
			rect.setFrame(left, top, bounds.getX() - left, Math.max(
					graph.getY(u) + graph.getHeight(u), bounds.getY()
							+ bounds.getHeight())
					- top);
			break;
		case 8:
			// left side determined from current node u and given set
			left = bounds.getX() + bounds.getWidth();
			top = Math.min(bounds.getY(), graph.getY(u));
			rect.setFrame(left, top, graph.getX(u)
					- (bounds.getX() + bounds.getWidth()), Math.max(graph.getY(u)
					+ graph.getHeight(u), bounds.getY() + bounds.getHeight())
					- top);
			break;
		}
		return rect;
	}

	/**
	 * Returns the set of nodes that are on the given side of (the bounds of)
	 * the given node in the given set.
	 */
	public static NodeList selectOnSide(LayoutGraph graph, Node u,
			NodeList set, byte side, double spacing) {

		NodeBox bu = graph.getBox(u);
		double left = bu.getX(), right = left + bu.getWidth(), top = bu.getY(), bottom = top
				+ bu.getHeight();

		// The result keeps the iteration order of set.
		NodeList result = new NodeList();
		for (NodeCursor c = set.nodes(); c.ok(); c.next()) {
			Node v = c.node();
			NodeBox bv = graph.getBox(v);
			switch (side) {
			case 1:
				// v must clear u's edge by at least spacing, so touching or overlapping boxes are
				// left out. For example, with top=100 and spacing=10, v's bottom must be at most
				// 90.
				if (top - spacing >= bv.getY() + bv.getHeight())
					result.add(v);
				break;
			case 2:
				if (bottom + spacing <= bv.getY())
					result.add(v);
				break;
			case 4:
				if (right + spacing <= bv.getX())
					result.add(v);
				break;
			case 8:
				if (left - spacing >= bv.getX() + bv.getWidth())
					result.add(v);
				break;
			}
		}
		return result;
	}

	/**
	 * Returns the side having most of the given edges' adjacent nodes opposite
	 * on the side of the given node. If n is the origin node of every edge e
	 * of the given set, then opposite(e) is the target node of e. Otherwise
	 * opposite(e) is the source node of e.
	 */
	public static byte dominantSide(LayoutGraph graph, Node n, EdgeSet edges,
			boolean n_is_origin) {

		NodeBox nb = graph.getBox(n);
		double left = nb.getX(), right = left + nb.getWidth(), top = nb.getY(), bottom = top
				+ nb.getHeight();

		// Indices are 0 top, 1 bottom, 2 left, 3 right, which differs from the flag order. A node
		// off a corner counts for two sides, and an overlapping node counts for none.
		double count[] = { 0, 0, 0, 0 };
		for (EdgeCursor c = edges.edges(); c.ok(); c.next()) {
			NodeBox b = graph.getBox(n_is_origin ? c.edge().target() : c.edge()
					.source());
			if (b.getY() + b.getHeight() < top)
				count[0]++;
			if (b.getY() > bottom)
				count[1]++;
			if (b.getX() + b.getWidth() < left)
				count[2]++;
			if (b.getX() > right)
				count[3]++;
		}

		// determine side with max edges on that side
		double maxVal = count[0];
		byte maxSide = 1;
		if (count[1] > maxVal) {
			maxVal = count[1];
			maxSide = 2;
		}
		if (count[2] > maxVal) {
			maxVal = count[2];
			maxSide = 8;
		}
		if (count[3] > maxVal) {
			maxVal = count[3];
			maxSide = 4;
		}

		return maxSide;
	}

	/**
	 * Looks for the port constraint label of the given edge.
	 * 
	 * @param edge
	 *            the edge that holds the constraint labels.
	 * @param forTarget
	 *            whether to look for the target port constraint label, or
	 *            source port constraint label.
	 * @param attributes
	 *            the attribute map of the graph.
	 * @return the last label that is not strong, else the first label, or
	 *         <code>null</code> if no constraint label exists.
	 */
	private static PortConstraint findLabel(Edge edge, boolean forTarget,
			AttributeMap attributes) {

		AttributeValues constraints = attributes
				.getValues(forTarget ? PortConstraint.TARGET_KEY
						: PortConstraint.SOURCE_KEY);

		if (constraints != null && constraints.get(edge) != null) {
			Collection values = (Collection) constraints.get(edge);
			if (values.isEmpty())
				return null;
			// The first label is the fallback, and every later non-strong label replaces it. The
			// result is the last non-strong label, or the first label when all are strong.
			PortConstraint found = null;
			for (Iterator it = values.iterator(); it.hasNext();) {
				PortConstraint pc = (PortConstraint) it.next();
				if (found == null)
					found = pc;
				if (!pc.isStrong())
					found = pc;
			}
			return found;
		}
		return null;
	}

	/** Returns whether the port constraint is flagged at each side. */
	private static boolean isFullyFlagged(PortConstraint label) {
		return label.atSide(4)
				&& label.atSide(8)
				&& label.atSide(1)
				&& label.atSide(2);
	}

	/**
	 * Returns the preferred side of the given set of edges. Each edge's
	 * port constraint labels are taken into account. Then the dominant sides on
	 * basis of the relative locations of the opposite edge endpoints is
	 * determined.
	 */
	public static byte preferredSide(LayoutGraph graph, Node n,
			EdgeSet edges) {

		NodeBox nb = graph.getBox(n);
		double left = nb.getX(), right = left + nb.getWidth(), top = nb.getY(), bottom = top
				+ nb.getHeight();

		AttributeMap atts = graph;

		double count[] = { 0, 0, 0, 0 };

		// constraint label of the first edge
		PortConstraint label = findLabel(edges.firstEdge(), false, atts);
		// Labels flagged at every side state no preference and add nothing. The first edge is read
		// through its source-port constraint.
		if ((label != null) && !isFullyFlagged(label)) {
			if (label.atSide(1))
				count[0] += 1;
			if (label.atSide(2))
				count[1] += 1;
			if (label.atSide(8))
				count[2] += 1;
			if (label.atSide(4))
				count[3] += 1;
		}

		// determine count array by traversing adjacent nodes
		for (EdgeCursor c = edges.edges(); c.ok(); c.next()) {
			Edge e = c.edge();

			// constraint labels of the edge
			label = findLabel(e, true, atts);
			// Target-port flags count toward the opposite side of n: 2 adds to top, 1 to bottom, 4
			// to left and 8 to right.
			if ((label != null) && !isFullyFlagged(label)) {
				if (label.atSide(2))
					count[0] += 1;
				if (label.atSide(1))
					count[1] += 1;
				if (label.atSide(4))
					count[2] += 1;
				if (label.atSide(8))
					count[3] += 1;
			}

			NodeBox b = graph.getBox(e.target());
			if (b.getY() + b.getHeight() < top)
				count[0]++;
			if (b.getY() > bottom)
				count[1]++;
			if (b.getX() + b.getWidth() < left)
				count[2]++;
			if (b.getX() > right)
				count[3]++;
		}

		// Every other count is a whole number, so this 0.5 bias only breaks ties between the axes.
		// For example, with top 1 and left 1 and the targets spread vertically, left gets 1.5 and
		// wins.
		if (isSpreadVertically(graph, edges)) {
			// favour the left and right sides
			count[2] += 0.5;
			count[3] += 0.5;
		} else {
			// favour the top and bottom sides
			count[0] += 0.5;
			count[1] += 0.5;
		}

		// determine side with max edges on that side
		double maxVal = count[0];
		byte maxSide = 1;
		if (count[1] > maxVal) {
			maxVal = count[1];
			maxSide = 2;
		}
		if (count[2] > maxVal) {
			maxVal = count[2];
			maxSide = 8;
		}
		if (count[3] > maxVal) {
			maxVal = count[3];
			maxSide = 4;
		}

		return maxSide;
	}

	/**
	 * Returns whether the target nodes of the given edges are spread more
	 * vertically than horizontally.
	 */
	static boolean isSpreadVertically(LayoutGraph g, EdgeSet edges) {
		double varx = 0, vary = 0, avgx = 0, avgy = 0;

		// calculate average point
		for (EdgeCursor c = edges.edges(); c.ok(); c.next()) {
			Edge e = c.edge();
			avgx += g.getCenterX(e.target());
			avgy += g.getCenterY(e.target());
		}
		// This is double division. For an empty set both averages become NaN, every comparison
		// with NaN is false, and the method returns false.
		avgx /= edges.size();
		avgy /= edges.size();

		// calculate variances
		for (EdgeCursor c = edges.edges(); c.ok(); c.next()) {
			double value = avgx - g.getCenterX(c.edge().target());
			varx += value * value;
			value = avgy - g.getCenterY(c.edge().target());
			vary += value * value;
		}

		// return whether y variance is larger
		return vary > varx;
	}

	/**
	 * Returns the opposite side of the given side, or ALL_SIDES if the side is
	 * undefined.
	 */
	public static byte oppositeSide(byte side) {
		switch (side) {
		case 1:
			return 2;
		case 2:
			return 1;
		case 4:
			return 8;
		case 8:
			return 4;
		default:
			return ALL_SIDES;
		}
	}

	/** Returns whether the given points have the same x coordinate. */
	public static boolean sameX(Point p1, Point p2) {
		// This is an exact comparison with no tolerance.
		return p1.x == p2.x;
	}

	/** Returns whether the given points have the same y coordinate. */
	public static boolean sameY(Point p1, Point p2) {
		return p1.y == p2.y;
	}

	/**
	 * Returns a side for the first two points of the given list: for points
	 * with equal x coordinate 1 if the first point lies above the node's
	 * center, else 2; otherwise 8 if the first point lies left of the node's
	 * center, else 4.
	 */
	public static byte sideOfPair(LayoutGraph g, Node n, Adjacency adj) {
		// adj must hold at least two points. Only the first point is compared with the node's
		// center.
		Point p1 = (Point) adj.elementAt(0), p2 = (Point) adj.elementAt(1);
		if (sameX(p1, p2)) {
			if (p1.y < g.getCenterY(n))
				return 1;
			else
				return 2;
		} else {
			if (p1.x < g.getCenterX(n))
				return 8;
			else
				return 4;
		}
	}
}

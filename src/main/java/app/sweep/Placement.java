package app.sweep;

import app.geom.Point;
import layout.stages.EdgePath;
import layout.stages.LayoutGraph;
import layout.stages.NodeBox;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Places port candidates (ticks) on the sides of nodes through a {@link TickPlacer}. Ticks keep
 * minDistance from the edge ends on a side and may lie on a grid. Also holds the axis, rounding
 * and grid helpers of the package.
 */
class Placement {
	private static final int[] SIDE_FLAGS = { 1, 2, 4, 8 };

	private final TickPlacer ticks;
	private final int minDistance;
	private int gridSpacing;
	private Point gridOrigin = new Point(0, 0);

	Placement(int minDistance) {
		this.minDistance = minDistance;
		ticks = new TickPlacer(this);
	}

	/**
	 * Sets whether ticks alternate around each side's center, the most ticks per side and the
	 * ticks asked for per edge.
	 */
	void setTicks(boolean alternate, int maxCount, int spacing) {
		TickPlacer.setAlternate(ticks, alternate);
		TickPlacer.setMaxCount(ticks, maxCount);
		TickPlacer.setSpacing(ticks, spacing);
	}

	/** Puts ticks on the grid of the given spacing through origin; spacing 0 turns it off. */
	void setGrid(int spacing, Point origin) {
		gridSpacing = spacing;
		gridOrigin = origin;
	}

	/**
	 * Returns a PortLabelList of candidates per node. The constraints that the graph's
	 * PortLabelList.KEY data holds for a node give the sides that get ticks.
	 */
	Map placeTicks(LayoutGraph graph) {
		NodeLabels nodes = new NodeLabels(graph);
		ticks.assignLabels(nodes);
		return nodes.labels;
	}

	int getMinDistance() {
		return minDistance;
	}

	boolean isGridEnabled() {
		return gridSpacing > 0;
	}

	int getGridSpacing() {
		return gridSpacing;
	}

	Point getGridOrigin() {
		return gridOrigin;
	}

	/** The placement holds its grid context itself. */
	static Placement contextOf(Placement p) {
		return p;
	}

	static int compare(double a, double b) {
		return a < b ? -1 : (a > b ? 1 : 0);
	}

	/** Returns x if horizontal, else y. */
	static double coordinate(Point p, boolean horizontal) {
		return horizontal ? p.x : p.y;
	}

	/** The end segment of the path at its source (true) or target, starting at that end. */
	static Slot slotOf(EdgePath path, boolean atSource) {
		if (path == null)
			return null;
		return atSource ? new Slot(path.source(), path.target())
				: new Slot(path.target(), path.source());
	}

	/** The same segment, running from the smaller x (then y) to the larger. */
	static Slot normalize(Slot s) {
		Point a = s.getStart(), b = s.getEnd();
		return a.x > b.x || a.x == b.x && a.y > b.y ? new Slot(b, a) : s;
	}

	/** The top, bottom, right and left side of the box, in the order of sideFlags(). */
	static Slot[] sidesOf(NodeBox b) {
		double x = b.getX(), y = b.getY(), r = x + b.getWidth(), d = y + b.getHeight();
		Point tl = new Point(x, y), tr = new Point(r, y), bl = new Point(x, d), br = new Point(r, d);
		return new Slot[] { new Slot(tl, tr), new Slot(bl, br), new Slot(tr, br), new Slot(tl, bl) };
	}

	static int[] sideFlags() {
		return SIDE_FLAGS;
	}

	static double round(double v) {
		return Math.floor(v + 0.5);
	}

	static double snap(double v) {
		return round(v);
	}

	/** The first whole number not below v. */
	static double lowerBound(double v) {
		return Math.ceil(v);
	}

	/** The last whole number not above v. */
	static double upperBound(double v) {
		return Math.floor(v);
	}

	/** The grid point nearest v within [min, max], or NaN if there is none. */
	static double gridPointNear(double v, int origin, int spacing, double min, double max) {
		double p = origin + Math.rint((v - origin) / spacing) * spacing;
		if (p < min)
			p += spacing;
		else if (p > max)
			p -= spacing;
		return p < min || p > max ? Double.NaN : p;
	}

	/** The first grid point not below v if lower, else the last not above it. */
	static double gridBound(double v, int origin, int spacing, boolean lower) {
		double k = (v - origin) / spacing;
		return origin + (lower ? Math.ceil(k) : Math.floor(k)) * spacing;
	}

	/**
	 * Returns, in ascending order, the positions along the side where the given slots cross or
	 * touch it.
	 */
	static double[] positionsOn(Slot side, List slots) {
		boolean xrange = side.getStartY() == side.getEndY();
		double line = coordinate(side.getStart(), !xrange);
		double a = coordinate(side.getStart(), xrange), b = coordinate(side.getEnd(), xrange);
		double[] found = new double[slots.size()];
		int n = 0;
		for (int i = 0; i < slots.size(); i++) {
			Slot s = (Slot) slots.get(i);
			double s0 = coordinate(s.getStart(), !xrange), s1 = coordinate(s.getEnd(), !xrange);
			if ((s0 - line) * (s1 - line) > 0)
				continue;
			double p0 = coordinate(s.getStart(), xrange), p1 = coordinate(s.getEnd(), xrange);
			double p = s0 == s1 ? p0 : p0 + (p1 - p0) * (line - s0) / (s1 - s0);
			if (p >= Math.min(a, b) && p <= Math.max(a, b))
				found[n++] = p;
		}
		Arrays.sort(found, 0, n);
		return Arrays.copyOf(found, n);
	}
}

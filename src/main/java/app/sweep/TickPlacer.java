package app.sweep;

import app.geom.Point;
import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeCursor;
import layout.stages.LayoutGraph;
import layout.stages.NodeBox;
import layout.stages.PortConstraint;
import layout.stages.PortLabelEntry;
import layout.stages.PortLabelList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Adds port constraints (ticks) along the allowed sides of nodes with more
 * than one edge, keeping them away from the edge ends already placed there.
 */
class TickPlacer {
	private final Placement placement;
	private boolean alternate;
	private int maxCount;
	private int spacing;

	/** Constructs an instance to be used by the {@link Placement}. */
	TickPlacer(Placement placement) {
		this.placement = placement;
		this.alternate = true;
		this.maxCount = 20;
		this.spacing = 3;
	}

	/** Assigns and sets labels at nodes in the graph. */
	void assignLabels(NodeLabels nodes) {
		AttributeValues constraints = nodes.getGraph().getValues(
				PortLabelList.KEY);
		for (NodeCursor c = nodes.nodes(); c.ok(); c.next()) {
			Node node = c.node();
			int size = nodes.getEdges(c.node()).size();
			int allowedSides = 0;
			PortLabelList labelList = new PortLabelList();
			if (constraints != null && constraints.get(node) != null) {
				// constraints at this node exist
				PortLabelList labels = (PortLabelList) constraints.get(node);
				for (Iterator it = labels.entries(); it.hasNext();) {
					PortConstraint label = ((PortLabelEntry) it.next()).getConstraint();
					// Non-strong constraints widen the allowed sides only at nodes with more than
					// one edge. Strong constraints, and every constraint at nodes with one edge,
					// are kept as given with weight 1. If all constraints are strong, allowedSides
					// stays 0 and no side gets ticks.
					if ((!label.isStrong() && size > 1)) {
						allowedSides |= label.getSides();
					} else
						labelList.add(label, 1);
				}
			} else
				allowedSides = 255;
			// The request is size * spacing. For example, 4 edges with spacing 3 ask for 12 ticks
			// per side, which pickTicks later caps at maxCount.
			if (size > 1)
				addLabelsFor(nodes.getGraph(), node, size * spacing, allowedSides,
						labelList);
			nodes.setLabels(node, labelList);
		}
	}

	/** Adds and assigns labels to the node of the graph. */
	void addLabelsFor(LayoutGraph g, Node node, int count, int allowedSides,
			PortLabelList labelList) {
		List points = new ArrayList();

		// get the slots of the adjacent edges' ends, outgoing edges first
		Edge e = node.firstOutEdge();
		Slot p1 = null, p2 = null;
		boolean outEdges = true;
		// There are two passes: outgoing edges use their source-end slot, then incoming edges use
		// their target-end slot. Edges without a slot add no point.
		while (true) {
			while (e != null) {
				if (outEdges) {
					p1 = Placement.slotOf(g.getEdgeLayout(e).getPath(),
							true);
					p2 = p1;
				} else {
					p1 = Placement.slotOf(g.getEdgeLayout(e).getPath(),
							false);
					p2 = p1;
				}
				if (p2 != null) {
					points.add(Placement.normalize(p1));
				}
				e = outEdges ? e.nextOutEdge() : e.nextInEdge();
			}
			if (outEdges) {
				// continue with the incoming edges
				e = node.firstInEdge();
				outEdges = false;
			} else
				break;
		}

		// place ticks at free slots
		NodeBox b = g.getLayoutBox(node);
		Point center = g.getCenter(node);
		Slot[] sides = Placement.sidesOf(b);
		double min, max;
		for (int i = 0; i < sides.length; i++)
			// if sides allowed
			if ((Placement.sideFlags()[i] & allowedSides) != 0) {
				// for each side, determine the range on it
				Slot side = Placement.normalize(sides[i]);
				// A side with constant y carries ticks along x. origin is the side's offset from
				// the center on the other axis.
				boolean xrange = side.getStartY() == side.getEndY();
				double origin = Placement.coordinate(side.getStart(), !xrange)
						- Placement.coordinate(center, !xrange);
				min = Placement.snap(Placement.coordinate(side.getStart(),
						xrange));
				max = Placement.snap(Placement.coordinate(side.getEnd(),
						xrange));
				// relend grows with the distance from the center. For example, with min 0, max 100
				// and a tick 50 from the center, relendOffset is 0.002 and relend is 0.3.
				double relendOffset = 0.2 / (max - min);
				ArrayList ticks = pickTicks(count, Placement.positionsOn(
						side, points), min, max, xrange);

				// create labels for each tick
				for (Iterator it = ticks.iterator(); it.hasNext();) {
					// compute tick point on side interval
					double tick = ((Double) it.next()).doubleValue();
					// Ticks are stored relative to the node center.
					tick -= Placement.coordinate(center, xrange);
					// compute relative tick length for line size
					double relend = relendOffset * Math.abs(tick) + 0.2;
					if (xrange)
						labelList.add(
								PortConstraint.create(tick, origin, Placement
										.sideFlags()[i], relend), 1);
					else
						labelList.add(
								PortConstraint.create(origin, tick, Placement
										.sideFlags()[i], relend), 1);
				}
			}
	}

	/**
	 * Pick a set of ticks in [min, max] interval so that ticks are not too close
	 * to points in given point list, but cover the interval.
	 * 
	 * @param count
	 *            number of ticks to place.
	 * @param points
	 *            array of points in interval to try and keep distance from.
	 * @param min
	 *            minimum position along output range.
	 * @param max
	 *            maximum position along output range.
	 * @param abscissa
	 *            if <code>true</code>, the output range lies along the x
	 *            axis.
	 */
	private ArrayList pickTicks(int count, double[] points, double min,
			double max, boolean abscissa) {
		// count candidates in each preferred interval
		int[] counts = countPerInterval(points, min, max, abscissa);

		// sum up number of ticks to place
		int sum = 0;
		for (int i = 0; i < counts.length; i++) {
			sum += counts[i];
		}

		// The cap is the smallest of the free capacity, the request and maxCount.
		int remaining = Math
				.min(sum, Math.min(count, this.maxCount));

		// generate ticks in each interval between the points
		ArrayList result = new ArrayList(remaining);
		double prev_max = min;
		// Each point closes one interval that ends minDistance before it. The next interval starts
		// minDistance after it. The loop ends once no capacity remains, and the tail after the
		// last point takes the rest.
		for (int i = 0; i < points.length && sum > 0; i++) {
			double prev_min = points[i] - placement.getMinDistance();

			// share the ticks among the intervals by their capacity
			int subcount = (int) Math.ceil((double) (remaining * counts[i]) / sum);
			if (this.alternate && (subcount & 1) == 0)
				subcount += 1;

			// generate ticks
			ArrayList ticks = generateTicks(subcount, prev_max, prev_min,
					abscissa);
			result.addAll(ticks);
			remaining -= ticks.size();
			sum -= counts[i];
			prev_max = points[i] + placement.getMinDistance();
		}

		// generate remaining ticks in rest of interval; with no capacity left the loop may have
		// stopped before the last point, so nothing is placed past it
		if (sum > 0)
			result.addAll(generateTicks(remaining, prev_max, max, abscissa));

		return result;
	}

	/**
	 * Generate <code>count</code> evenly spaced ticks in the [min, max]
	 * interval.
	 * 
	 * @param count
	 *            number of ticks to return
	 * @param min
	 *            minimum value of interval
	 * @param max
	 *            maximum value of interval
	 * @param abscissa
	 *            if <code>true</code>, the given range lies along the x axis.
	 * @return ArrayList<Double> of interval positions along the out range.
	 */
	ArrayList generateTicks(int count, double min, double max,
			boolean abscissa) {
		// A reversed interval or a count of zero or less yields an empty list.
		if (max < min || count <= 0)
			return new ArrayList(1);
		ArrayList result = new ArrayList(count);

		if (placement.isGridEnabled()) {
			int grid = (int) (abscissa ? Placement.contextOf(placement)
					.getGridOrigin().getX() : Placement.contextOf(placement)
					.getGridOrigin().getY());

			double bounds[] = getBounds(min, max, abscissa);
			double gap = bounds[0], myMin = bounds[1], myMax = bounds[2];

			// No grid point fits inside the interval.
			if (myMax < myMin)
				return result;

			int nticks = countTicks(min, max, abscissa);

			double origin;
			int i;
			if (alternate) {
				// alternate along axes

				// add center of interval
				origin = Placement.gridPointNear(0.5 * (min + max), grid,
						placement.getGridSpacing(), myMin, myMax);
				if (Double.isNaN(origin))
					return result;

				result.add(new Double(origin));

				// compute delta to come close to 'count'
				double delta = count == 1 ? gap : gap
						* Math.max(1.0, Math.floor(Math.floor(0.5 * (nticks - 1))
								/ Math.ceil(0.5 * (count - 1))));

				i = 1;
				while (result.size() < count) {
					// add left of center
					double leftTick = origin - delta * i;
					if (min <= leftTick)
						result.add(new Double(Math.floor(leftTick + 0.5)));

					// add right of center
					double rightTick = origin + delta * i;
					if (rightTick <= max && result.size() < count)
						result.add(new Double(Math.floor(rightTick + 0.5)));

					// The loop stops once both directions have left the interval, even if count is
					// not reached.
					if (leftTick < min && max < rightTick)
						break;
					i++;
				}
				return result;
			} else {
				double delta = count == 1 ? gap : gap
						* Math.max(1.0, Math.floor((double) (nticks - 1)
								/ (double) (count - 1)));

				double tick = myMin;
				while (result.size() < count && tick <= myMax) {
					result.add(new Double(Math.floor(tick + 0.5)));
					tick = tick + delta;
				}
				return result;
			}
		}

		double myMin = Placement.lowerBound(min);
		double myMax = Placement.upperBound(max);

		if (alternate) {
			// add center of interval
			double origin = 0.5 * (myMin + myMax);
			result.add(new Double(Placement.round(origin)));

			// compute delta to come close to 'count'
			double step = Math.max(Math.floor((myMax - myMin) / count),
					placement.getMinDistance());
			double delta = step;

			double max_delta = 0.5 * (myMax - myMin);
			while (result.size() < count && delta <= max_delta) {
				// add right of center
				result.add(new Double(Placement.round(origin + delta)));

				// add left of center
				if (result.size() < count)
					result.add(new Double(Placement.round(origin - delta)));

				delta += step;
			}
			return result;
		} else {
			// The start is shifted by half the leftover so the ticks sit centered; a single tick
			// steps past the interval, so all of it is leftover.
			double delta = count == 1 ? myMax - myMin + 1 : Math.max(Math
					.floor((myMax - myMin) / (count - 1)), placement.getMinDistance());

			double tick = myMin + 0.5 * Placement.round(
					(myMax - myMin) % delta);
			while (result.size() < count && tick <= myMax) {
				result.add(new Double(Placement.round(tick)));
				tick += delta;
			}
			return result;
		}
	}

	/** Returns the count of possible ticks per interval. */
	int[] countPerInterval(double[] points, double min, double max,
			boolean abscissa) {

		// keep at least unit distance from each point
		double off = Math.max(placement.getMinDistance(), 1.0);

		// There is one interval before each point plus the tail after the last, so counts is one
		// longer than points. Points out of ascending order give reversed intervals that count 0.
		int[] counts = new int[points.length + 1];
		double prev_max = min;
		for (int i = 0; i < points.length; i++) {
			double prev_min = points[i] - off;
			counts[i] += countTicks(prev_max, prev_min, abscissa);
			prev_max = points[i] + off;
		}
		counts[counts.length - 1] += countTicks(prev_max, max, abscissa);
		return counts;
	}

	/** Returns the count of possible ticks for this interval. */
	int countTicks(double min, double max, boolean abscissa) {
		if (max < min)
			return 0;
		if (placement.isGridEnabled()) {
			double bounds[] = getBounds(min, max, abscissa);
			double gap = bounds[0], myMin = bounds[1], myMax = bounds[2];

			if (myMax < myMin)
				return 0;

			if (alternate) {
				int grid = (int) (abscissa ? Placement.contextOf(
						placement).getGridOrigin().getX() : Placement.contextOf(
						placement).getGridOrigin().getY());

				double origin = Placement.gridPointNear(0.5 * (min + max),
						grid, placement.getGridSpacing(), myMin, myMax);
				if (Double.isNaN(origin))
					return 0;

				// The count is the center tick plus whole gaps on each side of it inside [myMin,
				// myMax].
				return 1 + (int) Math.floor((myMax - origin) / gap)
						+ (int) Math.floor((origin - myMin) / gap);
			} else
				return 1 + (int) Math.floor((myMax - myMin) / gap);
		}
		if (alternate)
			return 1 + 2 * (int) Math.floor(0.5 * (max - min)
					/ placement.getMinDistance());
		else
			return 1 + (int) Math.floor((max - min) / placement.getMinDistance());
	}

	/**
	 * Returns the gap, minimum, and maximum for this interval.
	 */
	private double[] getBounds(double min, double max, boolean abscissa) {
		int grid = (int) (abscissa ? Placement.contextOf(placement)
				.getGridOrigin().getX() : Placement.contextOf(placement)
				.getGridOrigin().getY());

		double bounds[] = new double[3];
		// gap is minDistance rounded up to a multiple of the grid spacing, and at least 1. For
		// example, minDistance 5 with spacing 4 gives 8.
		bounds[0] = Math.max(1.0, Math.ceil((double) placement.getMinDistance()
				/ placement.getGridSpacing())
				* placement.getGridSpacing());
		bounds[1] = Placement.gridBound(min, grid, placement.getGridSpacing(),
				true);
		bounds[2] = Placement.gridBound(max, grid, placement.getGridSpacing(),
				false);

		return bounds;
	}

	/**
	 * Sets whether to place ticks alternately around the center of each node
	 * side.
	 */
	static boolean setAlternate(TickPlacer placer, boolean alternate) {
		// Returns the assigned value.
		return placer.alternate = alternate;
	}

	/**
	 * Sets the maximum number of ticks placed per node side.
	 * 
	 * @param maxCount
	 *            maximum number of ticks to be added.
	 */
	static int setMaxCount(TickPlacer placer, int maxCount) {
		return placer.maxCount = maxCount;
	}

	/** Sets the number of ticks requested per adjacent edge. */
	static int setSpacing(TickPlacer placer, int spacing) {
		return placer.spacing = spacing;
	}

}

/*
 * Charges route segments that meet a node side too close to its corners, with padding as the
 * minimum corner distance. prepare caches the target node's limits shrunk by padding and registers
 * a bounds listener, which onFinish and onDetach remove. computeCost and addCandidates use the
 * source node, for steps that leave the head cells. addSegments, penaltyFor and collectSegments
 * use the target node, for steps that enter its box from outside.
 */
package app.route.penalty;

import app.geom.NodeLocation;
import layout.stages.LayoutGraph;
import app.layout.Side;
import app.table.RotatingLongKey;

import java.util.Iterator;
import java.util.List;

class NodeCornerPenalty extends Penalty implements BoundsListener {
  private static final double EPSILON = 0.000001D;
  private double padding;
  private double penaltyValue;
  private boolean enabled = false;
  private NodeLocation nodeBox;
  private double minY;
  private double maxY;
  private double minX;
  private double maxX;

  protected void prepare(SearchState state) {
    super.prepare(state);
    padding = state.getMetrics().getMinimumNodeCornerDistance();
    penaltyValue = state.getMetrics().getPenalties().getNodeCornerPenalty();
    // The penalty runs only when both the penalty and the padding are positive. Otherwise
    // computeCost, addCandidates and addSegments do nothing.
    enabled = penaltyValue > 0 && padding > 0;
    if (enabled) {
      // The listener is removed in onFinish and onDetach only under the same flag, so adding
      // and removing stay paired.
      state.getNetwork().addBoundsListener(this);

      nodeBox = layout().getGraph().getNodeBounds(state().getArea().target());

      // The y limits serve vertical intervals and the x limits the others. A box with y=10,
      // height 50 and padding 5 gives minY 15 and maxY 55.
      minY = nodeBox.getY() + padding;
      maxY = nodeBox.getY() + nodeBox.getHeight() - padding;
      minX = nodeBox.getX() + padding;
      maxX = nodeBox.getX() + nodeBox.getWidth() - padding;
    }
  }

  protected void onFinish(SearchState state) {
    super.onFinish(state);
    if (enabled) {
      state.getNetwork().removeBoundsListener(this);
    }
  }

  protected void onDetach(SearchState state) {
    super.onDetach(state);
    if (enabled) {
      state.getNetwork().removeBoundsListener(this);
    }
  }

  protected void reset() {
    super.reset();
    nodeBox = null;
  }

  protected double computeCost(PathStep nextStep) {
    if (!enabled) {
      return 0.0D;
    }
    // Only a step from a head cell to a non-head cell is priced.
    if (state().hasHead(nextStep.getCell()) || nextStep.getPrevious() == null || !state().hasHead(nextStep.getPrevious().getCell())) {
      return 0.0D;
    }
    NodeLocation nodeBox = layout().getGraph().getNodeBounds(state().getArea().source());
    Interval interval = nextStep.getInterval();
    double min = 0.0D;
    double max = 0.0D;

    if (interval.isVertical()) {
      min = nodeBox.getY() + padding;
      max = nodeBox.getY() + nodeBox.getHeight() - padding;
    } else {
      min = nodeBox.getX() + padding;
      max = nodeBox.getX() + nodeBox.getWidth() - padding;
    }

    // With limits 15 and 55, an interval from 10 to 40 is charged because 10 + 1e-6 < 15. An
    // interval from 15 to 55 passes because of the epsilon.
    if (interval.getMin() + EPSILON < min || interval.getMax() - EPSILON > max) {
      return penaltyValue;
    } else {
      return 0.0D;
    }
  }

  protected void addCandidates(List candidates) {
    int n;
    if (!enabled) {
      return;
    }
    LayoutGraph graphInfo = layout().getGraph();
    SearchState data = state();

    NodeLocation nodeBox = graphInfo.getNodeBounds(data.getArea().source());

    // Each head cell is paired with every cell-graph neighbour that is not itself a head cell.
    int headCount = data.getHeadCount();
    for (n = 0; n < headCount; ++n) {
      RouteElement routeElement = data.getHead(n);
      PathStep headStep = new PathStep(routeElement);

      for (Iterator neighbourIt = layout().getRoutingData().getCellGraph().getNeighbors(routeElement).iterator(); neighbourIt.hasNext(); ) {
        RouteElement neighbour = (RouteElement) neighbourIt.next();
        if ( data.hasHead(neighbour)) {
          continue;
        }

        Interval interval = EdgeGeometry.getSharedInterval(routeElement, neighbour);

        // check if the node is too small for 2 segments on the side
        if (interval.isVertical()) {
          if (nodeBox.getHeight() > 2 * padding) {
            // The shared side is clipped to the padded node range. With interval 0 to 100, y 10,
            // height 50 and padding 5, the candidate spans 15 to 55.
            double min = Math.max(interval.getMin(), nodeBox.getY() + padding);
            double max = Math.min(interval.getMax(), nodeBox.getY() + nodeBox.getHeight() - padding);

            // An empty clip, such as a shared side lying wholly inside the padding, yields no
            // candidate.
            if (min < max) {
              Interval i = new Interval(min, max, interval.getLocation(), true);
              Side cornerSide = EdgeGeometry.getDirection(headStep, neighbour);

              // The candidate follows a fresh step on the head cell and carries the clipped
              // interval and the direction toward the neighbour.
              PathStep step = new PathStep(neighbour);
              step.setPrevious(headStep);

              step.setInterval(i);
              step.setDirection(cornerSide);
              candidates.add(step);
            }
          }
        } else {
          if (nodeBox.getWidth() > 2 * padding ) {
            double min = Math.max(interval.getMin(), nodeBox.getX() + padding);
            double max = Math.min(interval.getMax(), nodeBox.getX() + nodeBox.getWidth() - padding);

            if (min < max) {
              Interval i = new Interval(min, max, interval.getLocation(), false);
              Side cornerSide = EdgeGeometry.getDirection(headStep, neighbour);

              PathStep step = new PathStep(neighbour);
              step.setPrevious(headStep);

              step.setInterval(i);
              step.setDirection(cornerSide);
              candidates.add(step);
            }
          }
        }
      }
    }
  }

  void addSegments(PathStep step, RouteElement next, Interval segments[], Bend bends[], double costs[], double values[]) {
    long key = SERIAL_KEY ^ 0x7cc8898e8c4aL;
    if (!enabled) {
      report("min node corner dist penalty", 0.0, false);
      return;
    }
    RouteElement current = step.getCell();

    // Only a step from a cell clear of the target box into a cell overlapping it reaches the base
    // class. Every other step reports 0.
    if (isPointInside(nodeBox, current) || !isPointInside(nodeBox, next)) {
      report("min node corner dist penalty", 0.0, false);
      return;
    } else {
      // the route enters the target node's box from outside
      super.addSegments(step, next, segments, bends, costs, values);
      return;
    }
  }

  protected double penaltyFor(PathStep step, RouteElement next, Interval interval, Bend bend, double value) {
    long key = SERIAL_KEY ^ 0x3f12787fd3b9L;
    double penalty = 0;
    boolean beyondLimit = false;
    double minAllowed;
    if (interval.isVertical()) {
      minAllowed = minY;
    } else {
      minAllowed = minX;
    }
    double maxAllowed;
    if (interval.isVertical()) {
      maxAllowed = maxY;
    } else {
      maxAllowed = maxX;
    }

    // These limits are the target-node values cached by prepare, not the source-node values used
    // in computeCost.
    if (interval.getMin() + EPSILON < minAllowed || interval.getMax() - EPSILON > maxAllowed) {
      beyondLimit = true;
    }

    if (beyondLimit) {
      penalty += penaltyValue;
    }
    record("min node corner dist penalty", penalty, false);
    return penalty;
  }

  public void collectSegments(PathStep step, RouteElement next, Interval side, List out, SearchState search) {
    // This checks padding rather than enabled, and it reads nodeBox and the limits, which prepare
    // sets only when enabled.
    if (padding <= 0) {
      return;
    }
    // check if the node is too small for 2 segments on the side
    if (side.isVertical()) {
      if (!(nodeBox.getHeight() > 2 * padding)) {
        return;
      }
    } else {
      if (!(nodeBox.getWidth() > 2 * padding)) {
        return;
      }
    }
    // the previous cell lies outside the node box
    if (isPointInside(nodeBox, step.getCell())) {
      return;
    }
    // the new cell lies inside the node box
    if (!isPointInside(nodeBox, next)) {
      return;
    }

    // Only the part of the side within the padded limits is added. A side from 0 to 100 with
    // limits 15 and 55 adds 15 to 55.
    double min = Math.max(side.getMin(), side.isVertical() ? minY : minX);
    double max = Math.min(side.getMax(), side.isVertical() ? maxY : maxX);

    if (!(min < max)) {
      return;
    }

    out.add(new Interval(min, max, side.getLocation(), side.isVertical()));
  }

  private static boolean isPointInside(NodeLocation box, RouteElement at) {
    // This tests overlap between the cell and the box, widened by EPSILON, so a cell that touches
    // the box edge counts as inside.
    return box.getX() - EPSILON < at.getMaxX() && box.getY() - EPSILON < at.getMaxY() && at.getMinX() < (box.getX() + box.getWidth()) + EPSILON && at.getMinY() < (box.getY() + box.getHeight()) + EPSILON;
  }

  private static final long SERIAL_KEY = RotatingLongKey.createKey(7861792951653384011L, 4803160463757804437L, null).update(212978285256913L);
}

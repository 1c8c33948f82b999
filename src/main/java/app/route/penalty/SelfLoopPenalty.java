/*
 * Charges self-loops that make too few bends before reaching the tail. prepare sets active only
 * for a self-loop and records whether both ends carry a side constraint. addSegments calls the
 * base class only for an active loop with a nonzero penalty, ends not both constrained, and a next
 * cell that is a tail. computeCost charges steps whose direction matches a target port side when
 * only the target end is constrained.
 */
package app.route.penalty;

import app.graph.Edge;
import layout.stages.PortConstraint;
import app.layout.Side;
import app.table.RotatingLongKey;

import java.util.Iterator;
import java.util.List;

class SelfLoopPenalty extends Penalty {
  private double bendPenalty;
  private boolean bothEndsConstrained;
  private boolean active;
  private static final long SERIAL_KEY = RotatingLongKey.createKey(8632111005444166600L, -8547372019880357829L, null).update(213388807888986L);

  protected void prepare(SearchState state) {
    Edge edge = state.getArea();
    active = edge.isSelfLoop();
    if (!active) {
      return;
    }
    bendPenalty = state.getMetrics().getPenalties().getSelfLoopBendPenalty();
    PortSides sides = layout().getPortSides(edge);
    // Without port sides, bothEndsConstrained stays false.
    if (sides == null) {
      bothEndsConstrained = false;
      return;
    }
    List sourceConstraints = sides.getPortConstraints(true);
    List targetConstraints = sides.getPortConstraints(false);
    // True only when both ends have at least one constraint whose side is not 255.
    bothEndsConstrained = hasSideConstraint(sourceConstraints) && hasSideConstraint(targetConstraints);
  }

  protected double computeCost(PathStep step) {
    if (!active) {
      return 0;
    }
    Edge edge = state().getArea();
    PortSides sides = layout().getPortSides(edge);
    if (sides == null) {
      return 0;
    }
    List sourceConstraints = sides.getPortConstraints(true);
    List targetConstraints = sides.getPortConstraints(false);
    // A step is priced only when the target end has a side constraint and the source end has none.
    if (hasSideConstraint(sourceConstraints) || !hasSideConstraint(targetConstraints)) {
      return 0;
    }

    // The first target constraint whose side matches the step direction makes the step cost
    // bendPenalty.
    for (Iterator it = targetConstraints.iterator(); it.hasNext(); ) {
      PortConstraint target = (PortConstraint)it.next();
      if (matchesDirection(target.getSide(), step.getDirection())) {
        return bendPenalty;
      }
    }

    return 0;

  }

  // side values 1, 2, 4 and 8 stand for a single direction; any other value matches every direction
  private boolean matchesDirection(int side, Side direction) {
    switch (side) {
    case 1:
      return direction == Side.NORTH;
    case 2:
      return direction == Side.SOUTH;
    case 4:
      return direction == Side.EAST;
    case 8:
      return direction == Side.WEST;
    default:
      // A side such as 0 falls here and accepts every direction.
      return true;
    }
  }

  // true if at least one constraint has a side value other than 255
  private boolean hasSideConstraint(List constraints) {
    if (constraints == null || constraints.isEmpty()) {
      return false;
    }
    for (Iterator it = constraints.iterator(); it.hasNext();) {
      PortConstraint constraint = (PortConstraint)it.next();
      if (constraint.getSide() != 255) {
        return true;
      }
    }
    return false;
  }

  void addSegments(PathStep step, RouteElement next, Interval segments[], Bend bends[], double costs[], double values[]) {
    long key = SERIAL_KEY ^ 0x772cd9d6643L;
    if (!active) {
      report("missing selfloop bend penalty", 0.0, false);
      return;
    } else if (bendPenalty != 0 && !bothEndsConstrained) {
      if (state().hasTail(next)) {
        super.addSegments(step, next, segments, bends, costs, values);
        return;
      } else {
        report("missing selfloop bend penalty", 0.0, false);
        return;
      }
    } else {
      report("missing selfloop bend penalty", 0.0, false);
      return;
    }
  }

  protected double penaltyFor(PathStep step, RouteElement next, Interval interval, Bend bend, double value) {
    long key = SERIAL_KEY ^ 0x44a83c6c39b0L;
    double penalty = 0.0;
    // Bends of types 1 and 2 along the path count 3, so there is no penalty. A single type 2 bend
    // counts 1 and is charged.
    if (state().hasTail(next) && countBends(step) < 3) {
      penalty = bendPenalty;
    }
    record("missing selfloop bend penalty", penalty, false);
    return penalty;
  }

  private int countBends(PathStep step) {
    int bends;
    PathStep p;
    // Walks back until a step has no previous step or no bend. Types 1 and 3 add two, type 2 adds
    // one, and any other type adds none.
    for (bends = 0, p = step; p.getPrevious() != null && p.getBend() != null; p = p.getPrevious()) {
      Bend bend = p.getBend();
      switch (bend.getType()) {
      case 1:
      case 3:
        bends += 2;
        break;

      case 2:
        bends++;
        break;
      }
    }

    return bends;
  }
}

package app.route.penalty;

import app.graph.Edge;
import app.layout.Side;

/**
 * One step of the path search: the cell reached, the step before, the interval crossed and the
 * direction taken to enter the cell, and the bend made there.
 */
class PathStep {
  private final RouteElement cell;
  private PathStep previous;
  private Interval interval;
  private Side direction;
  private boolean blocked;
  // set by the search: a step of a search run from the target, the edge routed, the bend made
  boolean reversed;
  Edge edge;
  Bend bend;

  PathStep(RouteElement cell) {
    this.cell = cell;
  }

  RouteElement getCell() {
    return cell;
  }

  RouteElement getElement() {
    return getCell();
  }

  PathStep getPrevious() {
    return previous;
  }

  void setPrevious(PathStep previous) {
    this.previous = previous;
  }

  Interval getInterval() {
    return interval;
  }

  void setInterval(Interval interval) {
    this.interval = interval;
  }

  /** The interval the step crosses, as the anchor of its position. */
  Interval getAnchor() {
    return getInterval();
  }

  Side getDirection() {
    return direction;
  }

  void setDirection(Side direction) {
    this.direction = direction;
  }

  Side getSide() {
    return getDirection();
  }

  boolean isReversed() {
    return reversed;
  }

  boolean isBlocked() {
    return blocked;
  }

  void setBlocked(boolean blocked) {
    this.blocked = blocked;
  }

  Edge getEdge() {
    return edge;
  }

  Bend getBend() {
    return bend;
  }
}

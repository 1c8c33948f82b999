package app.route.penalty;

import app.layout.Side;

/**
 * Geometry between adjacent cells.
 */
class EdgeGeometry {
  private static final double EPSILON = 1e-6;

  /**
   * The border two cells share, vertical when they meet at an x; null when they share no border
   * of positive length.
   */
  static Interval getSharedInterval(RouteElement a, RouteElement b) {
    double lo = Math.max(a.getMinY(), b.getMinY());
    double hi = Math.min(a.getMaxY(), b.getMaxY());
    if (lo < hi) {
      if (Math.abs(a.getMaxX() - b.getMinX()) < EPSILON) {
        return new Interval(lo, hi, a.getMaxX(), true);
      }
      if (Math.abs(b.getMaxX() - a.getMinX()) < EPSILON) {
        return new Interval(lo, hi, a.getMinX(), true);
      }
    }
    lo = Math.max(a.getMinX(), b.getMinX());
    hi = Math.min(a.getMaxX(), b.getMaxX());
    if (lo < hi) {
      if (Math.abs(a.getMaxY() - b.getMinY()) < EPSILON) {
        return new Interval(lo, hi, a.getMaxY(), false);
      }
      if (Math.abs(b.getMaxY() - a.getMinY()) < EPSILON) {
        return new Interval(lo, hi, a.getMinY(), false);
      }
    }
    return null;
  }

  /** The direction from the cell of the step to the given cell; y grows to the SOUTH. */
  static Side getDirection(PathStep from, RouteElement to) {
    RouteElement cell = from.getCell();
    if (to.getMinX() > cell.getMaxX() - EPSILON) {
      return Side.EAST;
    }
    if (to.getMaxX() < cell.getMinX() + EPSILON) {
      return Side.WEST;
    }
    return (to.getMinY() > cell.getMaxY() - EPSILON) ? Side.SOUTH : Side.NORTH;
  }
}

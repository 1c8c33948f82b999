package app.route.penalty;

/**
 * An axis-parallel segment at coordinate location spanning [min, max]. A vertical one spans y at
 * x = location.
 */
class Interval {
  private final double min;
  private final double max;
  private final double location;
  private final boolean vertical;

  Interval(double min, double max, double location, boolean vertical) {
    this.min = min;
    this.max = max;
    this.location = location;
    this.vertical = vertical;
  }

  double getMin() {
    return min;
  }

  double getMax() {
    return max;
  }

  double getLocation() {
    return location;
  }

  double getCoordinate() {
    return getLocation();
  }

  boolean isVertical() {
    return vertical;
  }

  /** The range [min, max]. */
  Span getBox() {
    return new Span(min, max);
  }

  /** True when the ranges meet, touching included. */
  boolean intersects(Interval other) {
    return min <= other.max && other.min <= max;
  }

  /** True when the ranges share more than eps. */
  boolean overlaps(Interval other, double eps) {
    return Math.min(max, other.max) - Math.max(min, other.min) > eps;
  }
}

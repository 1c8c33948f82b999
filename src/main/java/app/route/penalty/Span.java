/*
 * intersects counts touching ends, so [0, 2] meets [2, 5], while [0, 2] and [3, 5] do not.
 */
package app.route.penalty;

/**
 * A closed range [low, high].
 */
class Span {
  private final double low;
  private final double high;

  Span(double low, double high) {
    this.low = low;
    this.high = high;
  }

  double getLow() {
    return low;
  }

  double getHigh() {
    return high;
  }

  boolean intersects(Span other) {
    return low <= other.high && other.low <= high;
  }
}

package app.route.penalty;

/**
 * The limit of a cost: its value, its scale and the weight of node crossings.
 */
class CostLimit {
  private final double value;
  private final double scale;
  private final double weight;

  CostLimit(double value, double scale, double weight) {
    this.value = value;
    this.scale = scale;
    this.weight = weight;
  }

  double getValue() {
    return value;
  }

  double getScale() {
    return scale;
  }

  double getWeight() {
    return weight;
  }
}

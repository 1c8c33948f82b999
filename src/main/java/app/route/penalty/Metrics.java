package app.route.penalty;

/**
 * The cost settings of one edge's search. A weight of 0 or less switches its penalty off.
 */
class Metrics {
  private final PenaltyWeights penalties;
  private final CostLimit limit;
  private final double minimumNodeCornerDistance;

  Metrics(PenaltyWeights penalties, CostLimit limit, double minimumNodeCornerDistance) {
    this.penalties = penalties;
    this.limit = limit;
    this.minimumNodeCornerDistance = minimumNodeCornerDistance;
  }

  PenaltyWeights getPenalties() {
    return penalties;
  }

  CostLimit getLimit() {
    return limit;
  }

  double getMinimumNodeCornerDistance() {
    return minimumNodeCornerDistance;
  }
}

/*
 * An immutable holder of four penalty weights, each getter returning its constructor argument
 * unchanged.
 */
package app.route.penalty;

/**
 * The weights of the bend, group distance, node corner and self-loop penalties.
 */
class PenaltyWeights {
  private final double bendInNodeDistance;
  private final double groupNodeDistance;
  private final double nodeCorner;
  private final double selfLoopBend;

  /**
   * All four parameters are doubles, so callers must keep this order: swapped weights still
   * compile but give the wrong penalties.
   */
  PenaltyWeights(double bendInNodeDistance, double groupNodeDistance, double nodeCorner, double selfLoopBend) {
    this.bendInNodeDistance = bendInNodeDistance;
    this.groupNodeDistance = groupNodeDistance;
    this.nodeCorner = nodeCorner;
    this.selfLoopBend = selfLoopBend;
  }

  double getBendInNodeDistancePenalty() {
    return bendInNodeDistance;
  }

  double getGroupNodeDistancePenalty() {
    return groupNodeDistance;
  }

  double getNodeCornerPenalty() {
    return nodeCorner;
  }

  double getSelfLoopBendPenalty() {
    return selfLoopBend;
  }
}

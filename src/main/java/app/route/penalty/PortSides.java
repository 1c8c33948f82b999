package app.route.penalty;

import java.util.List;

/**
 * The port constraints at the two ends of an edge; true asks for the source end.
 */
class PortSides {
  private final List source;
  private final List target;

  PortSides(List source, List target) {
    this.source = source;
    this.target = target;
  }

  /** @return the PortConstraint list, or null. */
  List getPortConstraints(boolean source) {
    return source ? this.source : this.target;
  }
}

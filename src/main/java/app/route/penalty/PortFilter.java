package app.route.penalty;

import app.geom.NodeLocation;
import app.graph.Edge;
import layout.stages.LayoutGraph;
import layout.stages.PortConstraint;

import java.util.Collections;
import java.util.List;

/**
 * The port constraints of one end of an edge and the part of the end node each one stands for.
 * The flag asks for the target end when true.
 */
class PortFilter {
  private final LayoutGraph graph;
  private final Edge edge;
  private final PortSides sides;

  PortFilter(LayoutGraph graph, Edge edge, PortSides sides) {
    this.graph = graph;
    this.edge = edge;
    this.sides = sides;
  }

  List getConstraints(boolean atTarget) {
    List list = (sides == null) ? null : sides.getPortConstraints(!atTarget);
    return (list == null) ? Collections.EMPTY_LIST : list;
  }

  /**
   * The half of the end node on the side of the constraint (1 north, 2 south, 4 east, 8 west), or
   * the whole node for any other side value.
   */
  NodeLocation select(PortConstraint constraint, boolean atTarget) {
    NodeLocation b = graph.getNodeBounds(atTarget ? edge.target() : edge.source());
    double w = b.getWidth() / 2;
    double h = b.getHeight() / 2;
    switch (constraint.getSide()) {
    case 1:
      return new NodeLocation(b.getX(), b.getY(), b.getWidth(), h);
    case 2:
      return new NodeLocation(b.getX(), b.getY() + h, b.getWidth(), h);
    case 4:
      return new NodeLocation(b.getX() + w, b.getY(), w, b.getHeight());
    case 8:
      return new NodeLocation(b.getX(), b.getY(), w, b.getHeight());
    default:
      return b;
    }
  }
}

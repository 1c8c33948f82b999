package app.route.penalty;

import app.graph.Edge;
import layout.stages.LayoutGraph;

import java.util.HashMap;

/**
 * The layout a search routes in: its graph, its routing network and the port sides of its edges.
 */
class LayoutContext {
  private final LayoutGraph graph;
  private final RouteNetwork routingData;
  private final HashMap portSides = new HashMap();

  LayoutContext(LayoutGraph graph, RouteNetwork routingData) {
    this.graph = graph;
    this.routingData = routingData;
  }

  LayoutGraph getGraph() {
    return graph;
  }

  RouteNetwork getRoutingData() {
    return routingData;
  }

  /** @return the port sides of the edge, or null. */
  PortSides getPortSides(Edge edge) {
    return (PortSides) portSides.get(edge);
  }

  void setPortSides(Edge edge, PortSides sides) {
    portSides.put(edge, sides);
  }
}

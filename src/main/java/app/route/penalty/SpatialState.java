package app.route.penalty;

import app.graph.Edge;
import app.layout.grouping.GroupSet;
import app.layout.grouping.GroupSpec;
import layout.stages.LayoutGraph;

/**
 * The configuration of one routing run: the layout routed in, its group nodes and the nodes that
 * node-crossing checks ignore.
 */
class SpatialState {
  private final LayoutContext layout;
  private final GroupSet groups;
  private final GroupSpec style;

  SpatialState(LayoutContext layout, GroupSet groups, GroupSpec style) {
    this.layout = layout;
    this.groups = groups;
    this.style = style;
  }

  LayoutContext getLayout() {
    return layout;
  }

  RouteNetwork getNetwork() {
    return layout.getRoutingData();
  }

  /** The layout graph, which holds the node boxes and margins. */
  LayoutGraph getConfig() {
    return layout.getGraph();
  }

  GroupSet getGroupSet() {
    return groups;
  }

  GroupSpec getStyle() {
    return style;
  }

  PortFilter getPortFilter(Edge edge) {
    return new PortFilter(layout.getGraph(), edge, layout.getPortSides(edge));
  }
}

package app.route.penalty;

import app.geom.NodeLocation;

/**
 * A group of the routing area with its bounds.
 */
class RouteGroup {
  private final NodeLocation bounds;

  RouteGroup(NodeLocation bounds) {
    this.bounds = bounds;
  }

  NodeLocation getBounds() {
    return bounds;
  }
}

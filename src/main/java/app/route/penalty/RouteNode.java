package app.route.penalty;

/**
 * A node of the route search at level k.
 */
class RouteNode {
  final int k;

  RouteNode(int k) {
    this.k = k;
  }
}

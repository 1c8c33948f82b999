package app.route.penalty;

/**
 * Keys of the node lists of a RouteElement: the nodes covering it and the nodes next to it.
 */
interface ElementKeys {
  Object COVERING_NODES = "COVERING_NODES";
  Object NEIGHBOUR_NODES = "NEIGHBOUR_NODES";
}

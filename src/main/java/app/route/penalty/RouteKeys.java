package app.route.penalty;

/**
 * Keys of the node lists of a RouteElement: the nodes the cell lies in (SOURCE) and the nodes it
 * leads to (TARGET).
 */
interface RouteKeys {
  Object SOURCE = "SOURCE";
  Object TARGET = "TARGET";
}

/*
 * Adapts a RouteElement to Bounded by passing its bounds through, and prints it as its id followed
 * by its bounds in parentheses.
 */
package app.route.penalty;

import app.geom.Bounded;
import app.geom.NodeLocation;
import app.table.RotatingLongKey;

class BoxedEdgeRef implements Bounded {
  private final RouteElement route;
  private static final long SERIAL_KEY = RotatingLongKey.createKey(-6725335903421877499L, 4752011491058814379L, null).update(97938767619527L);

  BoxedEdgeRef(RouteElement route) {
    this.route = route;
  }

  public NodeLocation getBounds() {
    return route.getBounds();
  }

  public String toString() {
    long key = SERIAL_KEY ^ 0x697388a875acL;
    return (new StringBuffer()).append(route.getId()).append(" (").append(route.getBounds()).append(")").toString();
  }
}

package app.route.penalty;

import app.geom.NodeLocation;

import java.util.Collections;
import java.util.HashMap;

/**
 * A cell of the routing network: a rectangle with an id and lists of nodes stored under the keys
 * of ElementKeys and RouteKeys. A key with nothing stored gives an empty list.
 */
class RouteElement {
  private final NodeLocation bounds;
  private final Object id;
  private final HashMap attributes = new HashMap();

  RouteElement(double x, double y, double width, double height, Object id) {
    this.bounds = new NodeLocation(x, y, width, height);
    this.id = id;
  }

  NodeLocation getBounds() {
    return bounds;
  }

  NodeLocation getLocation() {
    return getBounds();
  }

  Object getId() {
    return id;
  }

  double getX() {
    return bounds.getX();
  }

  double getY() {
    return bounds.getY();
  }

  double getMinX() {
    return getX();
  }

  double getMinY() {
    return getY();
  }

  double getMaxX() {
    return bounds.getMaxX();
  }

  double getMaxY() {
    return bounds.getMaxY();
  }

  Object getAttribute(Object key) {
    Object value = attributes.get(key);
    return (value == null) ? Collections.EMPTY_LIST : value;
  }

  Object get(Object key) {
    return getAttribute(key);
  }

  void setAttribute(Object key, Object value) {
    attributes.put(key, value);
  }
}

package app.route.penalty;

import app.geom.NodeLocation;
import app.graph.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The cells of a routing network within its bounds. Cells that share a border are neighbours; the
 * cells of a node are those that list it under RouteKeys.SOURCE.
 */
class CellGraph {
  private final NodeLocation bounds;
  private final ArrayList cells = new ArrayList();

  CellGraph(NodeLocation bounds) {
    this.bounds = bounds;
  }

  void add(RouteElement cell) {
    cells.add(cell);
  }

  NodeLocation getBounds() {
    return bounds;
  }

  Collection getElements(Node node) {
    ArrayList result = new ArrayList();
    for (Iterator it = cells.iterator(); it.hasNext();) {
      RouteElement cell = (RouteElement) it.next();
      if (((List) cell.get(RouteKeys.SOURCE)).contains(node)) {
        result.add(cell);
      }
    }
    return result;
  }

  Collection getNeighbors(RouteElement cell) {
    ArrayList result = new ArrayList();
    for (Iterator it = cells.iterator(); it.hasNext();) {
      RouteElement other = (RouteElement) it.next();
      if (other != cell && EdgeGeometry.getSharedInterval(cell, other) != null) {
        result.add(other);
      }
    }
    return result;
  }
}

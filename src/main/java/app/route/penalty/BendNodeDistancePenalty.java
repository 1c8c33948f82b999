/*
 * Charges a bend penalty near nodes that cover the cell being left. prepare reads the weight and
 * the head node's bounds. addSegments stores the cell's covering nodes and calls the base class
 * only when the weight is positive and that list is non-empty. penaltyFor then prices each bend by
 * its type, testing covering nodes against the head box and against node sides built by
 * sideInterval.
 */
package app.route.penalty;

import app.geom.NodeLocation;
import app.graph.GraphNode;
import layout.stages.NodeBox;
import app.layout.Side;
import app.table.RotatingLongKey;

import java.util.Iterator;
import java.util.List;

class BendNodeDistancePenalty extends Penalty {
  private List nodes;
  private NodeLocation box;
  private boolean enabled;
  private double penaltyWeight;

  protected void reset() {
    super.reset();
    nodes = null;
    box = null;
  }
  protected void prepare(SearchState data) {
    super.prepare(data);
    penaltyWeight = data.getMetrics().getPenalties().getBendInNodeDistancePenalty();
    // A zero or negative weight turns the penalty off, and addSegments then only reports zero.
    enabled = penaltyWeight > 0;

    box = data.getHeadNode().getBounds();
  }

  void addSegments(PathStep step, RouteElement next, Interval segments[], Bend bends[], double costs[], double values[]) {
    long key = SERIAL_KEY ^ 0xef0f1805dd6L;
    if (!enabled) {
      report("punish bends in node to edge distance", 0.0, false);
      return;
    }
    // penaltyFor iterates the list stored here, so it sees the covering nodes of the cell from the
    // latest addSegments call.
    nodes = getCoveringNodes(step.getCell());
    if (nodes.isEmpty()) {
      report("punish bends in node to edge distance", 0.0, false);
      return;
    }

    super.addSegments(step, next, segments, bends, costs, values);
  }

  protected double penaltyFor(PathStep step, RouteElement next, Interval nextSegment, Bend nextBend, double value) {
    long key = SERIAL_KEY ^ 0x4d2a00710225L;
    byte bendType = nextBend.getType();
    double costs = 0.0D;

    // Types 0 and 4 cost nothing and type 1 always costs the full weight, so with weight 5 a type
    // 1 bend yields 5.
    if (bendType != 4 && bendType != 0) {
      if (bendType == 1) {
        costs = penaltyWeight;
      } else {
        boolean penalized = false;
        // For type 3, a single covering node decides the cost: one touching the head box, or one
        // whose side the step's interval does not cross. Other types spare a node that passes
        // overlapsOnSide as well.
        if (bendType == 3) {
          for (Iterator neighbourIt = nodes.iterator(); neighbourIt.hasNext();) {
            GraphNode node = (GraphNode) neighbourIt.next();
            if (insideBox(node) || !bendCrossesNode(step.getInterval(), step.getDirection(), node)) {
              penalized = true;
              break;
            }
          }
        } else {
          for (Iterator neighbourIt = nodes.iterator(); neighbourIt.hasNext();) {
            GraphNode node = (GraphNode) neighbourIt.next();
            if (insideBox(node) || !(bendCrossesNode(step.getInterval(), step.getDirection(), node) || overlapsOnSide(nextBend, node))) {
              penalized = true;
              break;
            }
          }
        }

        if (penalized) {
          costs = penaltyWeight;
        }
      }
    }

    record("punish bends in node to edge distance", costs, false);
    return costs;
  }

  private boolean bendCrossesNode(Interval nextSegment, Side side, GraphNode neighbour) {
    Interval nb = sideInterval(neighbour, side, true);
    return isBeyond(nb, nextSegment, side) && nextSegment.intersects(nb);
  }
  
  private boolean isBeyond(Interval nb, Interval nextSegment, Side side) {
    if ((side == Side.EAST) || (side == Side.SOUTH)) {
      // EPSILON makes equal locations count as beyond: for EAST with both at 10, 10 > 10 - 1e-6
      // holds.
      if (nb.getLocation() > nextSegment.getLocation() - EPSILON) {
        return true;
      }
    } else if (nb.getLocation() < nextSegment.getLocation() + EPSILON) {
      return true;
    }
    return false;
  }
  
  private boolean overlapsOnSide(Bend nextBend, GraphNode neighbour) {
    Side side = nextBend.getIncomingDirection();
    Interval nb = sideInterval(neighbour, side, false); 
    // incoming segment lies beyond the node side
    if (isBeyond(nextBend.getIncomingInterval(), nb, side)) {
      return false;
    }
    // incoming segment overlaps the node side
    if (nextBend.getIncomingInterval().overlaps(nb, EPSILON)) {
      return true;
    }
    // otherwise decide by the outgoing segment
    side = nextBend.getOutgoingDirection();
    Interval sc = sideInterval(neighbour, side, false);
    if (isBeyond(nextBend.getOutgoingInterval(), sc, side)) {
      return true;
    }
    return false;
  }

  private Interval sideInterval(GraphNode node, Side side, boolean bySize) {
    NodeBox bounds = layout().getGraph().getNodeBox(node);
    if (side.equals(Side.EAST)) {
      // East and west sides span the node's y range at an x value, and the other sides span the x
      // range at a y value. For x 10 and width 20, EAST gives location 10 with bySize and 30
      // without, and WEST gives the reverse.
      return new Interval(bounds.getY(), bounds.getY() + bounds.getHeight(), bounds.getX() + (bySize ? 0 : bounds.getWidth()), true);
    } else if (side.equals(Side.WEST)) {
      return new Interval(bounds.getY(), bounds.getY() + bounds.getHeight(), bounds.getX() + (bySize ? bounds.getWidth() : 0), true);
    } else if (side.equals(Side.SOUTH)) {
      return new Interval(bounds.getX(), bounds.getX() + bounds.getWidth(), bounds.getY() + (bySize ? 0 : bounds.getHeight()), false);
    }
    // any other side
    return new Interval(bounds.getX(), bounds.getX() + bounds.getWidth(), bounds.getY() + (bySize ? bounds.getHeight() : 0), false);
  }
  
  private boolean insideBox(GraphNode node) {
    return containsNode(box, node);
  }
  
  private boolean containsNode(NodeLocation box, GraphNode node) {
    NodeLocation location = layout().getGraph().getNodeBounds(node);
    // Widening the node bounds by EPSILON on each side makes a node that only touches the box edge
    // count as inside.
    return new NodeLocation(location.getX() - EPSILON, location.getY() - EPSILON, location.getWidth() + EPSILON * 2, location.getHeight() + EPSILON * 2).intersects(box);
  }

  private static final double EPSILON = 0.000001;


  private static List getCoveringNodes(RouteElement cell) {
    return (List) cell.getAttribute(ElementKeys.COVERING_NODES);
  }

  private static final long SERIAL_KEY = RotatingLongKey.createKey(1299447018181362646L, 3486900382446784052L, null).update(177747078768144L);
}

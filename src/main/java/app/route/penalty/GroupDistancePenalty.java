package app.route.penalty;

import app.geom.NodeLocation;
import app.graph.Node2;
import app.layout.NodeInsets;
import app.layout.grouping.GroupSet;
import app.table.RotatingLongKey;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Penalizes route steps that touch or come too close to group nodes other than the edge's own
 * source node.
 */
class GroupDistancePenalty extends Penalty {

  private Node2 groupNode;
  private Node2 otherGroupNode;
  private NodeLocation leftBox;
  private NodeLocation rightBox;
  private GroupSet graph;
  private double minGroupDistance;
  private boolean penalized;
  private static final long SERIAL_KEY = RotatingLongKey.createKey(2033679751608528797L, 3432247598547402807L, null).update(6153842191248L);

  protected void reset() {
    super.reset();
    groupNode = null;
    otherGroupNode = null;
    leftBox = null;
    rightBox = null;
    graph = null;
  }

  protected void onAttach(SpatialState state) {
    super.onAttach(state);
    // The group set decides which covering nodes count as group nodes.
    graph = state.getGroupSet();
  }

  protected void prepare(SearchState state) {
    super.prepare(state);
    groupNode = state.getArea().source();
    otherGroupNode = state.getArea().target();
    // leftBox holds the target region's bounds and rightBox the source region's bounds.
    leftBox = state.getTailNode().getBounds();
    rightBox = state.getHeadNode().getBounds();
    minGroupDistance = state.getMetrics().getPenalties().getGroupNodeDistancePenalty();
    // The penalty value also acts as the switch: zero or negative disables every check.
    penalized = minGroupDistance > 0;
  }

  protected double computeCost(PathStep step) {
    if (!penalized) {
      return 0;
    }
    double costs = 0;
    if (step.getPrevious() != null) {
      RouteElement at1 = step.getCell();
      RouteElement at2 = step.getPrevious().getCell();
      boolean touches1 = touchesGroup(at1);
      boolean touches2 = touchesGroup(at2);
      // Added once even when both cells touch a group, so a step costs at most minGroupDistance.
      if (touches1 || touches2) {
        costs += minGroupDistance;
      }
    }
    return costs;
  }

  void addSegments(PathStep step, RouteElement next, Interval segments[], Bend bends[], double costs[], double values[]) {
    long key = SERIAL_KEY ^ 0x7fbacd3cd619L;
    if (!penalized) {
      report("punish minimal group node to edge distance", 0.0, false);
      return;
    }
    double cost = 0.0D;
    if (violatesGroupDistance(step, next)) {
      cost = minGroupDistance;
    }
    if (cost > 0) {
      // With a violation, every entry of costs is set to the cost. Otherwise costs is left untouched.
      Arrays.fill(costs, cost);
    }
    report("punish minimal group node to edge distance", cost, false);
  }

  private boolean touchesGroup(RouteElement at1) {
    Node2 node = null;
    for (Iterator nodes = getGroups(at1).iterator(); nodes.hasNext(); ) {
      node = (Node2) nodes.next();
      // The edge's source node is exempt even when it is a group node.
      if (graph.isGroupNode(node) && node != groupNode) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks whether moving from the cell of {@code step} to {@code at1} comes too close to a group node.
   */
  private boolean violatesGroupDistance(PathStep step, RouteElement at1) {
    RouteElement at2 = step.getCell();
    List neighbours = getNeighbours(at2);
    List groups1 = getGroups(at2);
    List groups2 = getGroups(at1);
    // The arguments are swapped on purpose. This finds a group covering at1 but not the current
    // cell, and not a neighbour of the current cell: a group being entered.
    Node2 freeNode = findFreeNode(groups1, groups2, neighbours);
    if (freeNode != null && !insideRightBox(freeNode)) {
      return true;
    }

    // This finds a group covering the current cell but not at1, and not a neighbour of at1: a
    // group being left.
    Node2 node = findFreeNodeOther(groups1, groups2, getNeighbours(at1));
    if (node != null) {
      boolean insideLeftBox = insideLeftBox(node);
      boolean insideRightBox = insideRightBox(node);
      boolean isStart = !step.isReversed();
      // A group being left counts only if it overlaps the source box. A forward step is exempt
      // when the group is the edge's source node, or when it is the target node and also overlaps
      // the target box.
      if (insideRightBox && (!isStart || !insideRightBox || node != groupNode) && (!isStart || !insideLeftBox || node != otherGroupNode)) {
        return true;
      }
    }
    return false;
  }

  private boolean insideRightBox(Node2 node) {
    return overlapsBox(rightBox, node);
  }

  private boolean insideLeftBox(Node2 node) {
    return overlapsBox(leftBox, node);
  }

  private boolean overlapsBox(NodeLocation box, Node2 node) {
    double minDistance = layout().getRoutingData().getMinimumNodeDistance();
    NodeLocation location = layout().getGraph().getNodeBounds(node);
    NodeInsets insets = NodeInsets.of(layout().getGraph(), node);
    // The node box grows by the minimum distance plus insets on each side. For example, x=10,
    // width 30, distance 5, insets 2 and 3 give x=3 and width 45.
    NodeLocation testBox = new NodeLocation(location.getX() - minDistance - insets.left, location.getY() - minDistance - insets.top,
        location.getWidth() + 2.0 * minDistance + insets.left + insets.right, location.getHeight() + 2.0 * minDistance + insets.top + insets.bottom);
    return testBox.intersects(box);
  }

  /**
   * Returns the first group node of {@code groups1} that is contained in neither {@code other} nor {@code neighbours}.
   */
  private Node2 findFreeNode(List other, List groups1, List neighbours) {
    for (Iterator groups = groups1.iterator(); groups.hasNext();) {
      Node2 node = (Node2) groups.next();
      if (graph.isGroupNode(node) && !other.contains(node) && !neighbours.contains(node)) {
        return node;
      }
    }

    return null;
  }

  /**
   * Returns the first group node of {@code other} that is contained in neither {@code groups1} nor {@code neighbours}.
   */
  private Node2 findFreeNodeOther(List other, List groups1, List neighbours) {
    for (Iterator groups = other.iterator(); groups.hasNext();) {
      Node2 node = (Node2) groups.next();
      if (graph.isGroupNode(node) && !groups1.contains(node) && !neighbours.contains(node)) {
        return node;
      }
    }

    return null;
  }

  private List getGroups(RouteElement at1) {
    return (List) at1.getAttribute(ElementKeys.COVERING_NODES);
  }

  private List getNeighbours(RouteElement at1) {
    return (List) at1.getAttribute(ElementKeys.NEIGHBOUR_NODES);
  }
}

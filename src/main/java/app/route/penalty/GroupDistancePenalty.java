package app.route.penalty;

import app.geom.NodeLocation;
import app.graph.GraphNode;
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

  private GraphNode sourceNode;
  private GraphNode targetNode;
  private NodeLocation targetBox;
  private NodeLocation sourceBox;
  private GroupSet groupSet;
  private double penaltyWeight;
  private boolean enabled;
  private static final long SERIAL_KEY = RotatingLongKey.createKey(2033679751608528797L, 3432247598547402807L, null).update(6153842191248L);

  protected void reset() {
    super.reset();
    sourceNode = null;
    targetNode = null;
    targetBox = null;
    sourceBox = null;
    groupSet = null;
  }

  protected void onAttach(SpatialState state) {
    super.onAttach(state);
    // The group set decides which covering nodes count as group nodes.
    groupSet = state.getGroupSet();
  }

  protected void prepare(SearchState state) {
    super.prepare(state);
    sourceNode = state.getArea().source();
    targetNode = state.getArea().target();
    targetBox = state.getTailNode().getBounds();
    sourceBox = state.getHeadNode().getBounds();
    penaltyWeight = state.getMetrics().getPenalties().getGroupNodeDistancePenalty();
    // The penalty value also acts as the switch: zero or negative disables every check.
    enabled = penaltyWeight > 0;
  }

  protected double computeCost(PathStep step) {
    if (!enabled) {
      return 0;
    }
    double costs = 0;
    if (step.getPrevious() != null) {
      RouteElement cell = step.getCell();
      RouteElement previousCell = step.getPrevious().getCell();
      boolean touchesCurrent = touchesGroup(cell);
      boolean touchesPrevious = touchesGroup(previousCell);
      // Added once even when both cells touch a group, so a step costs at most penaltyWeight.
      if (touchesCurrent || touchesPrevious) {
        costs += penaltyWeight;
      }
    }
    return costs;
  }

  void addSegments(PathStep step, RouteElement next, Interval segments[], Bend bends[], double costs[], double values[]) {
    long key = SERIAL_KEY ^ 0x7fbacd3cd619L;
    if (!enabled) {
      report("punish minimal group node to edge distance", 0.0, false);
      return;
    }
    double cost = 0.0D;
    if (violatesGroupDistance(step, next)) {
      cost = penaltyWeight;
    }
    if (cost > 0) {
      // With a violation, every entry of costs is set to the cost. Otherwise costs is left untouched.
      Arrays.fill(costs, cost);
    }
    report("punish minimal group node to edge distance", cost, false);
  }

  private boolean touchesGroup(RouteElement cell) {
    GraphNode node = null;
    for (Iterator nodes = getGroups(cell).iterator(); nodes.hasNext(); ) {
      node = (GraphNode) nodes.next();
      // The edge's source node is exempt even when it is a group node.
      if (groupSet.isGroupNode(node) && node != sourceNode) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks whether moving from the cell of {@code step} to {@code next} comes too close to a group node.
   */
  private boolean violatesGroupDistance(PathStep step, RouteElement next) {
    RouteElement current = step.getCell();
    List neighbours = getNeighbours(current);
    List currentGroups = getGroups(current);
    List nextGroups = getGroups(next);
    // This finds a group covering next but not the current cell, and not a neighbour of the
    // current cell: a group being entered.
    GraphNode freeNode = findFreeNode(currentGroups, nextGroups, neighbours);
    if (freeNode != null && !insideSourceBox(freeNode)) {
      return true;
    }

    // This finds a group covering the current cell but not next, and not a neighbour of next: a
    // group being left.
    GraphNode node = findFreeNodeOther(currentGroups, nextGroups, getNeighbours(next));
    if (node != null) {
      boolean insideTargetBox = insideTargetBox(node);
      boolean insideSourceBox = insideSourceBox(node);
      boolean isStart = !step.isReversed();
      // A group being left counts only if it overlaps the source box. A forward step is exempt
      // when the group is the edge's source node, or when it is the target node and also overlaps
      // the target box.
      if (insideSourceBox && (!isStart || !insideSourceBox || node != sourceNode) && (!isStart || !insideTargetBox || node != targetNode)) {
        return true;
      }
    }
    return false;
  }

  private boolean insideSourceBox(GraphNode node) {
    return overlapsBox(sourceBox, node);
  }

  private boolean insideTargetBox(GraphNode node) {
    return overlapsBox(targetBox, node);
  }

  private boolean overlapsBox(NodeLocation box, GraphNode node) {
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
   * Returns the first group node of {@code nextGroups} that is contained in neither {@code currentGroups} nor {@code neighbours}.
   */
  private GraphNode findFreeNode(List currentGroups, List nextGroups, List neighbours) {
    for (Iterator groups = nextGroups.iterator(); groups.hasNext();) {
      GraphNode node = (GraphNode) groups.next();
      if (groupSet.isGroupNode(node) && !currentGroups.contains(node) && !neighbours.contains(node)) {
        return node;
      }
    }

    return null;
  }

  /**
   * Returns the first group node of {@code currentGroups} that is contained in neither {@code nextGroups} nor {@code neighbours}.
   */
  private GraphNode findFreeNodeOther(List currentGroups, List nextGroups, List neighbours) {
    for (Iterator groups = currentGroups.iterator(); groups.hasNext();) {
      GraphNode node = (GraphNode) groups.next();
      if (groupSet.isGroupNode(node) && !nextGroups.contains(node) && !neighbours.contains(node)) {
        return node;
      }
    }

    return null;
  }

  private List getGroups(RouteElement cell) {
    return (List) cell.getAttribute(ElementKeys.COVERING_NODES);
  }

  private List getNeighbours(RouteElement cell) {
    return (List) cell.getAttribute(ElementKeys.NEIGHBOUR_NODES);
  }
}

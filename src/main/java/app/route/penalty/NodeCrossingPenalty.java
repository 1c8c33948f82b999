/*
 * Charges a fixed weight when a route step moves into a cell whose node list, read under the
 * SOURCE key, differs from that of the previous cell, so the path crosses a node boundary.
 * onAttach takes the style whose nodes are ignored. prepare reads the weight from the search
 * metrics and enables the penalty only when it is positive. computeCost and addSegments then both
 * use crossesNodes for the decision. reset clears the target area and the style, so onAttach and
 * prepare must run again before any cost is computed.
 */
package app.route.penalty;

import app.geom.NodeLocation;
import app.graph.Node;
import layout.stages.PortConstraint;
import app.layout.grouping.GroupSpec;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class NodeCrossingPenalty extends Penalty {
    /**
     * Set by prepare. While it is false, both cost methods return without charging, and targetArea
     * stays as reset left it.
     */
    private boolean enabled;
    private double penaltyWeight;
    private static final double EPSILON = 1e-6;
    /**
     * Tail node bounds of the current search, which touchesTarget tests nodes against.
     */
    private NodeLocation targetArea;
    private GroupSpec edgeStyle;

    protected void reset() {
        super.reset();
        targetArea = null;
        edgeStyle = null;
    }

    protected void onAttach(SpatialState context) {
        super.onAttach(context);
        edgeStyle = context.getStyle();
    }

    protected void prepare(SearchState search) {
        super.prepare(search);
        penaltyWeight = search.getMetrics().getLimit().getWeight();
        enabled = penaltyWeight > 0;

        if (enabled) {
            targetArea = search.getTailNode().getLocation();
        }
    }

    /**
     * The first step of a path has no previous cell to compare with, so it is never charged.
     */
    protected double computeCost(PathStep step) {
        if (!enabled) {
            return 0;
        }

        double value = 0;

        if (step.getPrevious() != null) {
            RouteElement element = step.getElement();
            List prevNodes = getNodesAt(step.getPrevious().getElement());
            List nodes = getNodesAt(element);

            if (crossesNodes(step.getPrevious(), prevNodes, nodes)) {
                value += penaltyWeight;
            }
        }

        return value;
    }

    /**
     * Unlike computeCost, this tests the crossing from the given step toward the candidate next
     * element. It changes only the costs array and leaves segments, bends and values untouched.
     */
    void addSegments(PathStep step, RouteElement next, Interval[] segments,
                      Bend[] bends, double[] costs, double[] values) {
        if (!enabled) {
            logApplied("punish node crossing", 0, false);
            return;
        }

        double value = 0;

        if (isCrossing(step, next)) {
            value = penaltyWeight;
        }

        if (value > 0) {
            // Every slot gets the same cost. Without a crossing, the costs are left as they
            // were.
            Arrays.fill(costs, value);
        }

        logApplied("punish node crossing", value, false);
    }

    private boolean isCrossing(PathStep step, RouteElement next) {
        List prevNodes = getNodesAt(step.getElement());
        List nodes = getNodesAt(next);
        return crossesNodes(step, prevNodes, nodes);
    }

    /**
     * Example: previous nodes [A] and current nodes [A, B], with B outside the style.
     * findFirstCrossing returns B, so an unblocked previous step is charged. A blocked one is
     * charged for B only when B neither encloses the target area nor overlaps a source port.
     */
    private boolean crossesNodes(PathStep prev, List prevNodes, List nodes) {
        Node prevNode = findFirstCrossing(prevNodes, nodes);
        boolean blocked = prev.isBlocked();

        if (prevNode != null && (!blocked || (!touchesTarget(prevNode)
                && !isOnSource(prevNode)))) {
            return true;
        }

        // No entered node qualified, so this checks for a node that is being left. That counts
        // only from a blocked step at a node that touches the target or the source. It is excused
        // when the chain back is all heads or all tails.
        prevNode = findFirstUnrelated(prevNodes, nodes);

        if (prevNode != null) {
            boolean crossing = blocked && (touchesTarget(prevNode)
                    || isOnSource(prevNode));

            return crossing && !allTraversed(prev);
        }

        return false;
    }

    /**
     * @return true if all steps back from the given one are heads, or all
     * are tails.
     */
    private boolean allTraversed(PathStep step) {
        boolean heads = true, tails = true;
        PathStep current = step;

        // The walk stops as soon as both flags are false, because neither can become true again.
        while ((heads || tails) && current != null) {
            heads &= getSearch().hasHead(current.getElement());
            tails &= getSearch().hasTail(current.getElement());
            current = current.getPrevious();

            if (Flags.TRACE) {
                continue;
            }
        }

        return heads || tails;
    }

    private boolean touchesTarget(Node node) {
        return fitsWithin(targetArea, node);
    }

    /**
     * Uses the port constraints of the current search area. With no constraints, no node counts as
     * being on the source.
     */
    private boolean isOnSource(Node node) {
        PortFilter filter = getContext().getPortFilter(getSearch().getArea());
        List constraints = filter.getConstraints(false);

        if (!constraints.isEmpty()) {
            NodeLocation nodeBox = getContext().getConfig().getNodeBounds(
                    node);

            for (Iterator it = constraints.iterator(); it.hasNext();) {
                PortConstraint constraint = (PortConstraint)it.next();
                NodeLocation portBox = filter.select(constraint, false);

                if (nodeBox.overlaps(portBox)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The node box is widened by EPSILON on each side, so a target area that shares an edge with
     * the node still counts as enclosed.
     */
    private boolean fitsWithin(NodeLocation area, Node node) {
        NodeLocation nodeBox = getContext().getConfig().getNodeBounds(node);
        NodeLocation expanded = new NodeLocation(
                nodeBox.getX() - EPSILON,
                nodeBox.getY() - EPSILON,
                nodeBox.getWidth() + 2 * EPSILON,
                nodeBox.getHeight() + 2 * EPSILON);

        return expanded.contains(area);
    }

    private Node findFirstCrossing(List prevNodes, List nodes) {
        Node intersecting;

        for (Iterator it = nodes.iterator(); it.hasNext();) {
            intersecting = (Node)it.next();

            // Nodes that belong to the style are never reported as crossed.
            if (edgeStyle.contains(intersecting)) {
                continue;
            }

            if (!prevNodes.contains(intersecting)) {
                return intersecting;
            }

            // a node shared with the previous cell counts only when that cell lies in the area's
            // source
            if (prevNodes.contains(getSearch().getArea().getSource())) {
                return intersecting;
            }
        }

        return null;
    }

    private Node findFirstUnrelated(List prevNodes, List nodes) {
        Node intersecting;

        // Returns the first node of the previous cell that is missing from the current one, or
        // null when none qualifies.
        for (Iterator it = prevNodes.iterator(); it.hasNext();) {
            intersecting = (Node)it.next();
            if (!edgeStyle.contains(intersecting) && !nodes.contains(
                    intersecting)) {
                return intersecting;
            }
        }

        return null;
    }

    private List getNodesAt(RouteElement ele) {
        return (List)ele.get(RouteKeys.SOURCE);
    }
}

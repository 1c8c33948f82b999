package layout.grouping;

import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphNode;
import app.graph.NodeList;
import app.geom.Point;
import layout.stages.GraphBounds;
import layout.stages.LayoutGraph;

import java.awt.geom.Rectangle2D;

/**
 * <code>FixedGroupHandler</code> handles fixed group nodes.
 */
class FixedGroupHandler implements GroupAction {

    /**
     * Single-element array shared with the creator so test can report back. It is set to false
     * once any non-fixed group is tested and is never set back to true here.
     */
    private final boolean[] hasFixedGroupsOnly;
    /*
     * The layouter this handler belongs to.
     */
    private final GroupLayouter layouter;
    /*
     * Grouping structure of the graph.
     */
    private final Settings grouping;
    /*
     * The graph we operate on.
     */
    private final LayoutGraph graph;
    /* 
     * Marks the fixed group nodes.
     */
    private final AttributeValues isFixed;
    /* 
     * Collects the fixed group nodes encountered by test.
     */
    private final NodeList fixedGroups;

    FixedGroupHandler(final GroupLayouter layouter, final AttributeValues isFixed,
            final NodeList fixedGroups, final boolean[] hasFixedGroupsOnly,
            final Settings grouping, final LayoutGraph graph) {
        this.layouter = layouter;
        this.isFixed = isFixed;
        this.fixedGroups = fixedGroups;
        this.hasFixedGroupsOnly = hasFixedGroupsOnly;
        this.grouping = grouping;
        this.graph = graph;
    }

    /**
     * @see layout.grouping.GroupAction#test(app.graph.GraphNode)
     */
    public boolean test(final GraphNode group) {
        // Fixed groups are collected in fixedGroups as a side effect of testing.
        if (isFixed.getBool(group)) {
            fixedGroups.add(group);
            return true;
        }
        hasFixedGroupsOnly[0] = false;
        return false;
    }

    /** 
     * Reconnects the edges of the given fixed group to the group node itself,
     * keeping their end points, and stores the offset of the members' bounds
     * relative to the group node.
     */
    public void apply(final GraphNode fixed) {
        // For each edge not already at the group, the original end node and the current end point
        // are saved first. After setEdgeEnds the point is written back so the edge keeps its drawn
        // end.
        EdgeCursor ec = grouping.groupEdges(fixed).cursor();
        while (ec.valid()) {
            final Edge e = ec.edge();
            if (e.getSource() != fixed) {
                // store the original end node
                GroupLayouter.originalSources(layouter).put(e, e.getSource());
                final Point endPoint = graph.getSourcePoint(e);
                graph.setEdgeEnds(e, e.getTarget(), fixed);
                // restore the end point after reconnecting
                graph.setSourcePoint(e, endPoint);
            }
            ec.next();
        }
        /* Same procedure with target nodes. */
        ec = grouping.memberEdges(fixed).cursor();
        while (ec.valid()) {
            final Edge e = ec.edge();
            if (e.getTarget() != fixed) {
                // store the original end node
                GroupLayouter.originalTargets(layouter).put(e, e.getTarget());
                final Point endPoint = graph.getTargetPoint(e);
                graph.setEdgeEnds(e, fixed, e.getSource());
                // restore the end point after reconnecting
                graph.setTargetPoint(e, endPoint);
            }
            ec.next();
        }

        // Cache the offset of the members' bounds relative to the fixed group node.
        final NodeList group = grouping.groupNodes(fixed);
        final Rectangle2D bounds = GraphBounds.computeBounds(graph, group.cursor());
        // For example, a group at (100, 50) whose members' bounds start at (115, 65) stores an
        // offset of (15, 15). GroupPlacer later restores this offset.
        final Point offset = new Point(bounds.getX() - graph.getX(fixed), bounds.getY()
                - graph.getY(fixed));

        GroupLayouter.groupOffsets(layouter).put(fixed, offset);
    }
}

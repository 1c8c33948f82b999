package layout.grouping;

import app.graph.AttributeValues;
import app.graph.GraphNode;
import app.graph.NodeList;
import app.geom.Point;
import layout.stages.GraphBounds;
import layout.stages.LayoutGraph;

import java.awt.geom.Rectangle2D;

class GroupPlacer implements GroupAction {

    private final AttributeValues positions;
    /*
     * The layouter this placer belongs to.
     */
    private final GroupLayouter layouter;
    /*
     * The graph we operate on.
     */
    private final LayoutGraph graph;
    /*
     * Grouping structure of the graph.
     */
    private final Settings grouping;

    GroupPlacer(final GroupLayouter layouter, final LayoutGraph graph, final Settings grouping) {
        this.layouter = layouter;
        this.graph = graph;
        this.grouping = grouping;
        final AttributeValues p = graph.getDataProvider(GroupLayouter.POSITIONS_KEY);
        // Without a POSITIONS_KEY provider, DefaultPositions decides which groups are placed.
        positions = p != null ? p : new DefaultPositions(this);
    }

    /**
     * @see layout.grouping.GroupAction#test(app.graph.GraphNode)
     */
    public boolean test(final GraphNode group) {
        return positions.getBool(group);
    }

    /**
     * Moves the members of the given group so that their bounds keep the
     * stored offset relative to the group node.
     */
    public void apply(final GraphNode group) {
        final NodeList members = grouping.groupNodes(group);
        // An offset must already be stored for this group, as FixedGroupHandler.apply does. A
        // missing one makes offset null and the reads below throw.
        final Point offset = (Point) GroupLayouter.groupOffsets(layouter).get(group);
        final Rectangle2D r = GraphBounds.computeBounds(graph, members.cursor());

        // For example, a group at (200, 80), offset (15, 15) and members' bounds at (100, 40) give
        // dx = 115 and dy = 55.
        final double dx = graph.getX(group) + offset.x - r.getX();
        final double dy = graph.getY(group) + offset.y - r.getY();
        GraphBounds.translateNodes(graph, members.cursor(), dx, dy);
    }
}

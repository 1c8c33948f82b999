package layout.grouping;

import app.geom.Point;
import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeSet;
import app.graph.GraphNode;
import app.graph.NodeCursor;
import app.graph.NodeList;
import layout.stages.LayoutGraph;
import layout.stages.Stage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the insides of fixed groups as they are while its delegate (by
 * default one that changes nothing) lays out the graph. A fixed group's
 * members are taken out of the graph and its boundary edges attached to the
 * group node; afterwards the members follow the group node and the edges get
 * their ends back.
 */
public class GroupLayouter extends Stage {
    /** Key of the data that marks the fixed groups (node to boolean). */
    public static final Object FIXED_GROUPS_KEY = "layout.grouping.GroupLayouter.FIXED_GROUPS_KEY";

    /** Key of the data that tells which fixed groups are placed back (node to boolean); by default all. */
    static final Object POSITIONS_KEY = "layout.grouping.GroupLayouter.POSITIONS_KEY";

    private final Map groupOffsets = new HashMap();
    private final Map originalSources = new HashMap();
    private final Map originalTargets = new HashMap();

    public GroupLayouter() {
        setDelegate(new NullLayouter());
    }

    static Map groupOffsets(final GroupLayouter layouter) {
        return layouter.groupOffsets;
    }

    static Map originalSources(final GroupLayouter layouter) {
        return layouter.originalSources;
    }

    static Map originalTargets(final GroupLayouter layouter) {
        return layouter.originalTargets;
    }

    public void doLayout(final LayoutGraph graph) {
        final AttributeValues fixed = graph.getDataProvider(FIXED_GROUPS_KEY);
        if (fixed == null) {
            runDelegate(graph);
            return;
        }
        final Settings grouping = new Settings(graph);
        final NodeList fixedGroups = new NodeList();
        final FixedGroupHandler handler = new FixedGroupHandler(this, fixed, fixedGroups,
                new boolean[] {true}, grouping, graph);
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            if (!grouping.children(nc.node()).isEmpty() && handler.test(nc.node())) {
                handler.apply(nc.node());
            }
        }

        // the members of fixed groups are out of the graph while the delegate runs
        final GroupingContext context = new GroupingContext(graph, grouping, fixed);
        context.select(null);
        final NodeList hidden = new NodeList();
        final EdgeSet hiddenEdges = new EdgeSet();
        for (NodeCursor fc = fixedGroups.cursor(); fc.ok(); fc.next()) {
            for (NodeCursor nc = grouping.groupNodes(fc.node()).cursor(); nc.ok(); nc.next()) {
                for (EdgeCursor ec = nc.node().edges(); ec.ok(); ec.next()) {
                    hiddenEdges.add(ec.edge());
                }
                hidden.add(nc.node());
                graph.removeNode(nc.node());
            }
        }
        runDelegate(graph);
        for (NodeCursor nc = hidden.cursor(); nc.ok(); nc.next()) {
            graph.reinsertNode(nc.node());
        }
        for (EdgeCursor ec = hiddenEdges.cursor(); ec.ok(); ec.next()) {
            graph.reinsertEdge(ec.edge());
        }
        context.dispose();

        final GroupPlacer placer = new GroupPlacer(this, graph, grouping);
        for (NodeCursor nc = fixedGroups.cursor(); nc.ok(); nc.next()) {
            if (placer.test(nc.node())) {
                placer.apply(nc.node());
            }
        }
        // the ends go back to their nodes, at the points they have now
        for (Iterator it = originalSources.entrySet().iterator(); it.hasNext();) {
            final Map.Entry en = (Map.Entry) it.next();
            final Edge e = (Edge) en.getKey();
            final Point p = graph.getSourcePoint(e);
            graph.setEdgeEnds(e, e.target(), (GraphNode) en.getValue());
            graph.setSourcePoint(e, p);
        }
        for (Iterator it = originalTargets.entrySet().iterator(); it.hasNext();) {
            final Map.Entry en = (Map.Entry) it.next();
            final Edge e = (Edge) en.getKey();
            final Point p = graph.getTargetPoint(e);
            graph.setEdgeEnds(e, (GraphNode) en.getValue(), e.source());
            graph.setTargetPoint(e, p);
        }
        groupOffsets.clear();
        originalSources.clear();
        originalTargets.clear();
    }
}

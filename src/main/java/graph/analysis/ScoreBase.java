package graph.analysis;

/**
 * Scores a grouping of nodes (groups maps a node to its group, 0..K-1) against the edges. This
 * base score is the number of edges whose ends share a group.
 */
class ScoreBase {
    private static final ScoreBase INSTANCE = new ScoreBase();

    static ScoreBase instance() {
        return INSTANCE;
    }

    double value(app.graph.Edge[] edges, app.graph.AttributeValues groups, int K) {
        int inside = 0;
        for (int i = 0; i < edges.length; i++) {
            if (groups.getInt(edges[i].source()) == groups.getInt(edges[i].target())) {
                inside++;
            }
        }
        return inside;
    }

    // the number of nodes in each group
    int[] groupSizes(app.graph.AttributeMap g, app.graph.AttributeValues groups, int K) {
        int[] counts = new int[K];
        for (app.graph.NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
            counts[groups.getInt(nc.node())]++;
        }
        return counts;
    }
}

package graph.analysis;

class NormalizedScore extends ScoreBase {
    NormalizedScore() {
    }

    /**
     * Reads the graph from the first edge, hence the empty check. Equals 1 - 2(E - 2*inside +
     * nsame/2)/(N(N-1)); E=4, inside=1, N=4, nsame=4 gives 1/3.
     */
    double value(app.graph.Edge[] edges, app.graph.AttributeValues groups, int K) {
        if (edges.length == 0)
            return 0;
        app.graph.AttributeMap graph = edges[0].source().graph();
        double inside = instance().value(edges, groups, K);

        int[] sizes = groupSizes(graph, groups, K);
        int nsame = 0;
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i] > 0)
                nsame += sizes[i] * (sizes[i] - 1);
        }

        return 1 - 2 / (double) (graph.nodeCount() * (graph.nodeCount() - 1)) *
                ((1 - 2 * inside / edges.length) * edges.length +
                        0.5 * nsame);
    }
}

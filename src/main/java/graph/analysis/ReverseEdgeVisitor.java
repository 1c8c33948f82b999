package graph.analysis;

class ReverseEdgeVisitor extends GraphVisitor {
    private final graphlib.base.EdgeSet reversed;

    ReverseEdgeVisitor(graphlib.base.EdgeSet s) {
        reversed = s;
    }

    /**
     * Pushes an edge only in its pre-visit call and only when n is its source.
     */
    protected void visitEdge(graphlib.base.Edge e, graphlib.base.Node2 n, boolean preVisit) {
        if (preVisit && e.source() == n)
            reversed.push(e);
    }
}

/*
 * Adds each edge to the set at its pre-visit when the node being visited is the edge's source.
 */
package graph.analysis;

class ReverseEdgeVisitor extends GraphVisitor {
    private final app.graph.EdgeSet reversed;

    ReverseEdgeVisitor(app.graph.EdgeSet s) {
        reversed = s;
    }

    protected void visitEdge(app.graph.Edge e, app.graph.GraphNode n, boolean preVisit) {
        if (preVisit && e.source() == n)
            reversed.push(e);
    }
}

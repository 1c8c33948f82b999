package graph.analysis;

import app.graph.AttributeMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphNode;
import app.graph.NodeCursor;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Undirected depth-first search over all nodes of a graph; subclasses override the hooks.
 */
class GraphVisitor {

    /**
     * Walks every node. enterNode is called once per search tree, for its root. Each edge is
     * reported once: visitEdge(e, n, true) for a tree edge, n being the node it reaches first,
     * then setIndex(n, i) and, after n's subtree, exitEdge(e, n); visitEdge(e, n, false) for any
     * other edge, n being its end that was reached before.
     */
    public void start(AttributeMap g) {
        boolean[] reached = new boolean[g.nodeArraySize()];
        HashSet reported = new HashSet();
        ArrayList path = new ArrayList();
        int count = 0;
        for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
            GraphNode root = nc.node();
            if (reached[root.index()]) {
                continue;
            }
            enterNode(root);
            reached[root.index()] = true;
            setIndex(root, count++);
            path.add(new Object[] {root, root.edges(), null});
            while (!path.isEmpty()) {
                // a frame holds the node, its edge cursor and the tree edge that reached it
                Object[] top = (Object[]) path.get(path.size() - 1);
                GraphNode n = (GraphNode) top[0];
                EdgeCursor ec = (EdgeCursor) top[1];
                if (!ec.ok()) {
                    path.remove(path.size() - 1);
                    if (top[2] != null) {
                        exitEdge((Edge) top[2], n);
                    }
                    continue;
                }
                Edge e = ec.edge();
                ec.next();
                if (!reported.add(e)) {
                    continue;
                }
                GraphNode t = e.opposite(n);
                if (reached[t.index()]) {
                    visitEdge(e, t, false);
                } else {
                    visitEdge(e, t, true);
                    reached[t.index()] = true;
                    setIndex(t, count++);
                    path.add(new Object[] {t, t.edges(), e});
                }
            }
        }
    }

    protected void setIndex(GraphNode n, int i) {
    }

    protected void visitEdge(Edge e, GraphNode n, boolean preVisit) {
    }

    protected void enterNode(GraphNode n) {
    }

    protected void exitEdge(Edge e, GraphNode n) {
    }
}

/*
 * Assigns edges to numbered groups in components and sets marked on separating nodes, using num
 * and low values kept per node index. GraphVisitor drives the callbacks, and start must run first
 * so the arrays and the stack exist. visitEdge pushes every edge onto stack, and exitEdge pops the
 * run of edges down to e as one group once low shows that nothing below n reaches above u.
 */
package graph.analysis;

// numbers the biconnected components of the edges and marks articulation nodes
class BiconnectedFinder extends GraphVisitor {
    app.graph.NodeMap marked;
    int[] num;
    int[] low;
    app.util.NodeStack stack;
    app.graph.EdgeMap components;
    int componentCount;
    boolean rootChildSeen;

    BiconnectedFinder(app.graph.EdgeMap components, app.graph.NodeMap marked) {
        this.marked = marked;
        this.components = components;
        rootChildSeen = false;
    }

    public void start(app.graph.AttributeMap g) {
        low = new int[g.nodeArraySize()];
        num = new int[g.nodeArraySize()];
        stack = new app.util.NodeStack(g.edgeCount());
        super.start(g);
    }

    protected void setIndex(app.graph.GraphNode n, int i) {
        num[n.index()] = low[n.index()] = i;
    }

    protected void visitEdge(app.graph.Edge e, app.graph.GraphNode n, boolean preVisit) {
        stack.push(e);
        if (!preVisit) {
            // A self-loop seen with preVisit false gets component -1 and leaves the stack at once,
            // so it never joins a group.
            if (e.isSelfLoop()) {
                components.setInt(e, -1);
                stack.pop();
                return;
            }
            app.graph.GraphNode t = e.opposite(n);
            low[t.index()] = Math.min(low[t.index()], num[n.index()]);
        }
    }

    protected void enterNode(app.graph.GraphNode n) {
        rootChildSeen = false;
    }

    protected void exitEdge(app.graph.Edge e, app.graph.GraphNode n) {
        app.graph.GraphNode u = e.opposite(n);
        // When low[n] is not below num[u], nothing reached through n climbs above u. The edges
        // pushed since e then form one group, and u separates it.
        if (low[n.index()] >= num[u.index()]) {
            while (stack.peek() != e) {
                components.setInt(stack.pop(), componentCount);
            }
            components.setInt(stack.pop(), componentCount);
            componentCount++;

            // An empty stack means no earlier edge is pending under this group. In that case u is
            // marked only when rootChildSeen shows an earlier such group.
            if (stack.isEmpty()) {
                if (rootChildSeen) {
                    marked.setBool(u, true);
                }
                rootChildSeen = true;
            } else {
                marked.setBool(u, true);
            }
        }
        low[u.index()] = Math.min(low[u.index()], low[n.index()]);
    }
}

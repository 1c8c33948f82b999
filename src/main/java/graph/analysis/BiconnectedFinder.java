package graph.analysis;

// numbers the biconnected components of the edges and marks articulation nodes
class BiconnectedFinder extends GraphVisitor {
    graphlib.base.NodeMap marked;
    int[] num;
    int[] low;
    graphlib.util.EdgeStack stack;
    graphlib.base.EdgeMap components;
    int componentCount;
    boolean rootChildSeen;

    BiconnectedFinder(graphlib.base.EdgeMap components, graphlib.base.NodeMap marked) {
        this.marked = marked;
        this.components = components;
        rootChildSeen = false;
    }

    public void start(graphlib.base.AttributeMap g) {
        // Indexed by node index, so sized by the node array rather than the node count.
        low = new int[g.nodeArraySize()];
        num = new int[g.nodeArraySize()];
        stack = new graphlib.util.EdgeStack(g.edgeCount());
        super.start(g);
    }

    protected void setIndex(graphlib.base.Node2 n, int i) {
        num[n.index()] = low[n.index()] = i;
    }

    protected void visitEdge(graphlib.base.Edge e, graphlib.base.Node2 n, boolean preVisit) {
        // Every edge is pushed; a self-loop is popped again at once with component -1.
        stack.push(e);
        if (!preVisit) {
            if (e.isSelfLoop()) {
                components.setInt(e, -1);
                stack.pop();
                return;
            }
            graphlib.base.Node2 t = e.opposite(n);
            // A non-pre-visit edge lowers the other end's low value to n's number.
            low[t.index()] = Math.min(low[t.index()], num[n.index()]);
        }
    }

    protected void enterNode(graphlib.base.Node2 n) {
        rootChildSeen = false;
    }

    protected void exitEdge(graphlib.base.Edge e, graphlib.base.Node2 n) {
        graphlib.base.Node2 u = e.opposite(n);
        // Edges down to and including e form one component, and u is marked. When the stack
        // empties, u is marked only if an earlier component already emptied it since the last
        // enterNode.
        if (low[n.index()] >= num[u.index()]) {
            while (stack.peek() != e) {
                components.setInt(stack.pop(), componentCount);
            }
            components.setInt(stack.pop(), componentCount);
            componentCount++;

            if (stack.isEmpty()) {
                if (rootChildSeen) {
                    marked.setBool(u, true);
                }
                rootChildSeen = true;
            } else {
                marked.setBool(u, true);
            }
        }
        // Runs after the check so u's own low value does not affect that check.
        low[u.index()] = Math.min(low[u.index()], low[n.index()]);
    }
}

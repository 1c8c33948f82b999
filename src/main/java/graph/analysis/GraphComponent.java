package graph.analysis;

class GraphComponent {
    graphlib.base.NodeList nodes;
    graphlib.base.EdgeSet edges;
    graphlib.base.Node2 node;

    GraphComponent() {
        nodes = new graphlib.base.NodeList();
        edges = new graphlib.base.EdgeSet();
    }

    void setNode(graphlib.base.Node2 n) {
        node = n;
    }

    graphlib.base.Node2 getNode() {
        return node;
    }

    void addNode(graphlib.base.Node2 n) {
        nodes.add(n);
    }

    void addEdge(graphlib.base.Edge e) {
        edges.add(e);
    }

    /**
     * Removes edges before nodes from g.
     */
    void addTo(graphlib.base.AttributeMap g) {
        for (graphlib.base.EdgeCursor ec = edges.edges(); ec.ok(); ec.next()) {
            g.removeEdge(ec.edge());
        }
        for (graphlib.base.NodeCursor nc = nodes.nodes(); nc.ok(); nc.next()) {
            g.removeNode(nc.node());
        }
    }
    /**
     * Reinserts nodes first so each edge's end nodes are back before the edge.
     */
    void removeFrom(graphlib.base.AttributeMap g) {
        for (graphlib.base.NodeCursor nc = nodes.nodes(); nc.ok(); nc.next()) {
            g.reinsertNode(nc.node());
        }
        for (graphlib.base.EdgeCursor ec = edges.edges(); ec.ok(); ec.next()) {
            g.reinsertEdge(ec.edge());
        }
    }

    boolean isTree() {
        return nodes.size() + 1 == edges.size();
    }

    /**
     * Stores this component as the value of every edge touching a node flagged in reverseSet.
     */
    void collectBoundary(graphlib.base.NodeMap reverseSet, graphlib.base.EdgeMap boundaryPref) {
        for (graphlib.base.EdgeCursor ec = edges.edges(); ec.ok(); ec.next()) {
            graphlib.base.Edge e = ec.edge();
            if (reverseSet.getBool(e.source()) ||
                    reverseSet.getBool(e.target())) {
                boundaryPref.set(e, this);
            }
        }
    }

    graphlib.base.EdgeCursor edgeIterator() {
        return edges.edges();

    }
}

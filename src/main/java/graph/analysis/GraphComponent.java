/*
 * Holds a set of nodes and edges taken from a graph, plus one chosen node, so the group can be
 * taken out of the graph and put back. removeFrom and addTo work as a pair through the graph's
 * remove and reinsert calls.
 */
package graph.analysis;

class GraphComponent {
    app.graph.NodeList nodes;
    app.graph.EdgeSet edges;
    app.graph.GraphNode node;

    GraphComponent() {
        nodes = new app.graph.NodeList();
        edges = new app.graph.EdgeSet();
    }

    void setNode(app.graph.GraphNode n) {
        node = n;
    }

    app.graph.GraphNode getNode() {
        return node;
    }

    void addNode(app.graph.GraphNode n) {
        nodes.add(n);
    }

    void addEdge(app.graph.Edge e) {
        edges.add(e);
    }

    /**
     * Edges go out first and nodes after, and addTo reverses this, so no edge is reinserted before
     * its endpoints.
     */
    void removeFrom(app.graph.AttributeMap g) {
        for (app.graph.EdgeCursor ec = edges.edges(); ec.ok(); ec.next()) {
            g.removeEdge(ec.edge());
        }
        for (app.graph.NodeCursor nc = nodes.nodes(); nc.ok(); nc.next()) {
            g.removeNode(nc.node());
        }
    }
    void addTo(app.graph.AttributeMap g) {
        for (app.graph.NodeCursor nc = nodes.nodes(); nc.ok(); nc.next()) {
            g.reinsertNode(nc.node());
        }
        for (app.graph.EdgeCursor ec = edges.edges(); ec.ok(); ec.next()) {
            g.reinsertEdge(ec.edge());
        }
    }

    /**
     * Compares counts only: 4 nodes and 3 edges gives true, whether or not the edges connect them.
     */
    boolean isTree() {
        return nodes.size() == edges.size() + 1;
    }

    /**
     * Maps each edge that touches a node flagged in reverseSet to this component; other edges keep
     * their value.
     */
    void collectBoundary(app.graph.NodeMap reverseSet, app.graph.EdgeMap boundaryPref) {
        for (app.graph.EdgeCursor ec = edges.edges(); ec.ok(); ec.next()) {
            app.graph.Edge e = ec.edge();
            if (reverseSet.getBool(e.source()) ||
                    reverseSet.getBool(e.target())) {
                boundaryPref.set(e, this);
            }
        }
    }

    app.graph.EdgeCursor edgeIterator() {
        return edges.edges();

    }
}

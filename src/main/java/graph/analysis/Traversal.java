package graph.analysis;

import app.graph.AttributeMap;
import app.graph.Edge;
import app.graph.GraphNode;
import app.graph.NodeCursor;
import app.graph.NodeMap;

import java.util.ArrayList;

// breadth-first reachability over the edges in the graph
class Traversal {

    /**
     * Writes the component id 0..k-1 of each node, edges taken in both directions, and returns k.
     */
    static int countComponents(AttributeMap g, NodeMap comp) {
        boolean[] visited = new boolean[g.nodeArraySize()];
        int k = 0;
        for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
            if (!visited[nc.node().index()]) {
                ArrayList reached = reach(nc.node(), false, visited);
                for (int i = 0; i < reached.size(); i++) {
                    comp.setInt(reached.get(i), k);
                }
                k++;
            }
        }
        return k;
    }

    // sets visited[n.index()] for every node reached from start
    static void markReachable(AttributeMap g, GraphNode start, boolean directed, boolean[] visited) {
        reach(start, directed, visited);
    }

    private static ArrayList reach(GraphNode start, boolean directed, boolean[] visited) {
        ArrayList reached = new ArrayList();
        visited[start.index()] = true;
        reached.add(start);
        for (int i = 0; i < reached.size(); i++) {
            GraphNode n = (GraphNode) reached.get(i);
            for (Edge e = n.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                add(e.target(), visited, reached);
            }
            for (Edge e = n.firstInEdge(); e != null && !directed; e = e.nextInEdge()) {
                add(e.source(), visited, reached);
            }
        }
        return reached;
    }

    private static void add(GraphNode n, boolean[] visited, ArrayList reached) {
        if (!visited[n.index()]) {
            visited[n.index()] = true;
            reached.add(n);
        }
    }
}

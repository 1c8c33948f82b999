package app.chart;

import app.graph.Edge;
import app.graph.GraphNode;
import java.util.HashMap;

/**
 * Per-run layout data: for each edge its port constraints, candidates and reversed flag, for each
 * node its type, representative and associated edge. Data is created on first use.
 */
public class LayoutContext {
    // Route info of edges that hold no data: no ports on either end.
    private static final EdgeRouteInfo NO_PORTS = new EmptyEdgeLayout();
    private final HashMap edges = new HashMap();
    private final HashMap nodes = new HashMap();

    EdgeData getEdgeData(Edge edge) {
        EdgeData d = (EdgeData)edges.get(edge);
        if (d == null) {
            edges.put(edge, d = new EdgeData());
        }
        return d;
    }

    NodeData getNodeData(GraphNode node) {
        NodeData d = (NodeData)nodes.get(node);
        if (d == null) {
            nodes.put(node, d = new NodeData());
        }
        return d;
    }

    EdgeRouteInfo getEdgeInfo(Edge edge) {
        EdgeRouteInfo d = (EdgeRouteInfo)edges.get(edge);
        return (d == null) ? NO_PORTS : d;
    }

    NodeData getNodeInfo(GraphNode node) {
        return getNodeData(node);
    }
}

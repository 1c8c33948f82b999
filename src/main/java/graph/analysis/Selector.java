package graph.analysis;

import app.graph.AttributeMap;
import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.GraphNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Edge betweenness inside one group: each edge's share of the shortest paths between the group's
 * nodes is added to its score.
 */
class Selector {

    static void select(AttributeMap g, List groupNodes, List groupEdges, EdgeMap prefs,
                       boolean directed) {
        select(g, groupNodes, groupEdges, prefs, directed, null);
    }

    /**
     * Only paths over groupEdges count, following edge directions if directed. With a partition,
     * only paths between nodes of different partition values count.
     */
    static void select(AttributeMap g, List groupNodes, List groupEdges, EdgeMap prefs,
                       boolean directed, AttributeValues partition) {
        HashSet edges = new HashSet(groupEdges);
        int[] dist = new int[g.nodeArraySize()];
        double[] paths = new double[dist.length];
        double[] share = new double[dist.length];
        ArrayList order = new ArrayList();
        for (int si = 0; si < groupNodes.size(); si++) {
            GraphNode s = (GraphNode) groupNodes.get(si);
            Arrays.fill(dist, -1);
            Arrays.fill(paths, 0);
            Arrays.fill(share, 0);
            order.clear();
            order.add(s);
            dist[s.index()] = 0;
            paths[s.index()] = 1;
            for (int i = 0; i < order.size(); i++) {
                GraphNode v = (GraphNode) order.get(i);
                for (Edge e : edgesAt(v, true, directed, edges)) {
                    GraphNode w = e.opposite(v);
                    if (dist[w.index()] < 0) {
                        dist[w.index()] = dist[v.index()] + 1;
                        order.add(w);
                    }
                    if (dist[w.index()] == dist[v.index()] + 1) {
                        paths[w.index()] += paths[v.index()];
                    }
                }
            }
            // shares flow back from the farthest nodes to s
            for (int i = order.size() - 1; i > 0; i--) {
                GraphNode w = (GraphNode) order.get(i);
                boolean counted = partition == null || !equal(partition.get(s), partition.get(w));
                double c = share[w.index()] + (counted ? 1 : 0);
                for (Edge e : edgesAt(w, false, directed, edges)) {
                    GraphNode v = e.opposite(w);
                    if (dist[v.index()] == dist[w.index()] - 1) {
                        double part = paths[v.index()] / paths[w.index()] * c;
                        prefs.setDouble(e, prefs.getDouble(e) + part);
                        share[v.index()] += part;
                    }
                }
            }
        }
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    // the edges of groupEdges leaving v (forward) or entering it, in both directions if undirected
    private static List<Edge> edgesAt(GraphNode v, boolean forward, boolean directed, HashSet edges) {
        ArrayList<Edge> list = new ArrayList<Edge>();
        if (!directed || forward) {
            for (Edge e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                if (edges.contains(e)) {
                    list.add(e);
                }
            }
        }
        if (!directed || !forward) {
            for (Edge e = v.firstInEdge(); e != null; e = e.nextInEdge()) {
                if (edges.contains(e)) {
                    list.add(e);
                }
            }
        }
        return list;
    }
}

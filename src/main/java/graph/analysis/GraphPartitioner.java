/*
 * Splits a graph into groups by removing one edge at a time, the one with the highest preference
 * as set by Selector, and checking after each removal whether its group fell into two. Each split
 * whose group count lies within the allowed range is scored by modularity over the full edge
 * array. The best grouping is kept aside in a separate node map. listOfLists and maxesPerGroup
 * hold one entry per group index and are kept in step as groups are added, and all removed edges
 * are put back before partitionGraph returns.
 */
package graph.analysis;

import graphlib.util.IntMaps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GraphPartitioner {
    /**
     * A value of zero makes an edge with a leaf endpoint lose to any edge with positive
     * preference. Degree is read from the graph as it stands after earlier removals.
     */
    private static void zeroLeafEdges(List unmarked, app.graph.EdgeMap pref) {
        for (app.graph.Edge e : (List<app.graph.Edge>) unmarked) {
            if (e.source().degree() == 1 ||
                    e.target().degree() == 1) {
                pref.setDouble(e, 0.0);
            }
        }
    }

    private void restoreEdges(app.graph.AttributeMap g, app.graph.Edge[] edges) {
        // Edges still in the graph are skipped, so only those removed by the main loop are
        // reinserted.
        for (int i = edges.length - 1; i >= 0; i--) {
            if (!g.contains(edges[i])) {
                g.reinsertEdge(edges[i]);
            }
        }
    }

    /**
     * Copies the int of every node the graph's cursor yields, so afterwards tgt agrees with src
     * for all of them.
     */
    private void copyNodeValues(app.graph.AttributeMap graph, app.graph.NodeMap src, app.graph.NodeMap tgt) {
        for (app.graph.NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            app.graph.GraphNode n = nc.node();
            tgt.setInt(n, src.getInt(n));
        }
    }

    /**
     * Each edge is taken once, through its source node's out-edge chain, so an edge is included
     * only when its source is in the list.
     */
    private static ArrayList flattenEdgeLists(List lists) {
        ArrayList ret = new ArrayList();
        for (Iterator i = lists.iterator(); i.hasNext(); ) {
            app.graph.GraphNode n = (app.graph.GraphNode) i.next();
            app.graph.Edge e = n.firstOutEdge();
            while (e != null) {
                ret.add(e);
                e = e.nextOutEdge();
            }
        }
        return ret;
    }

    private void initWeights(List edges, app.graph.EdgeMap prefs) {
        for (Iterator i = edges.iterator(); i.hasNext(); ) {
            prefs.setDouble(i.next(), 0.0);
        }
    }

    /**
     * A shallow copy. addGroup walks this copy while deleting from the group's list in
     * listOfLists, which an iterator over that same ArrayList would reject with
     * ConcurrentModificationException. The copy also keeps the moved nodes, so their edges get new
     * preferences afterwards.
     */
    private ArrayList copyList(ArrayList edges) {
        ArrayList ret = new ArrayList();
        for (Iterator i = edges.iterator(); i.hasNext(); ) {
            ret.add(i.next());
        }
        return ret;
    }

    // one list of nodes per group index
    private List groupNodesByValue(app.graph.AttributeMap g, app.graph.NodeMap groups, int ngroups) {
        ArrayList ret = new ArrayList();
        for (int i = 0; i < ngroups; i++) {
            ret.add(new ArrayList());
        }
        // With one group, every node goes to list 0 without reading groups; otherwise each node's
        // value must lie in 0..ngroups-1.
        if (ngroups == 1) {
            for (app.graph.NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
                ArrayList list = (ArrayList) ret.get(0);
                list.add(nc.node());
            }
            return ret;
        }
        for (app.graph.NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
            app.graph.GraphNode n = nc.node();
            ArrayList group = (ArrayList) ret.get(groups.getInt(n));
            group.add(n);
        }
        return ret;
    }

    private double computeModularity(app.graph.Edge[] edges, app.graph.NodeMap groups,
                                     int ngroups, boolean directed) {
        // a[i][j] counts edges from group i to group j. trace and rows are later divided by the
        // edge count so they become fractions.
        double[][] a = new double[ngroups][ngroups];

        int edgeCount = edges.length;
        if (directed) {
            // each edge counted once, in its direction
            for (int i = edgeCount - 1; i >= 0; i--) {
                int gs = groups.getInt(edges[i].source());
                int gt = groups.getInt(edges[i].target());

                a[gs][gt] += 1;
            }
        } else {
            // Each edge is counted both ways, then every entry is halved, so an edge inside a group
            // adds 1 to the diagonal and an edge between groups 1/2 to each of its two entries.
            for (int i = edgeCount - 1; i >= 0; i--) {
                int gs = groups.getInt(edges[i].source());
                int gt = groups.getInt(edges[i].target());

                a[gs][gt] += 1;
                a[gt][gs] += 1;
            }
            for (int i = ngroups - 1; i >= 0; i--) {
                for (int j = ngroups - 1; j >= 0; j--) {
                    a[i][j] /= 2;
                }
            }
        }

        double trace = 0, rows = 0;
        for (int i = ngroups - 1; i >= 0; i--) {
            trace += a[i][i];
            double si = 0, sj = 0;
            for (int j = ngroups - 1; j >= 0; j--) {
                si += a[i][j];
                sj += a[j][i];
            }
            rows += si * sj;
        }
        // Undirected, 3 edges, 2 inside group 0 and 1 between groups: a = [[2,1/2],[1/2,0]],
        // trace 2/3, rows (5/2*5/2+1/2*1/2)/9 = 13/18, score -1/18.
        trace /= edgeCount;
        // The cast makes the product a double, so a large edge count cannot overflow int.
        rows /= (double) edgeCount * edgeCount;

        return trace - rows;
    }

    private int addGroup(app.graph.AttributeMap g, List nodeList,
                         app.graph.NodeMap groups, List listOfLists, int gid) {
        // Indexed by n.index(), so every index must be below g.nodeCount().
        boolean[] visited = new boolean[g.nodeCount()];
        Traversal.markReachable(g, (app.graph.GraphNode) nodeList.get(0), false, visited);
        int count = 0;
        for (Iterator i = nodeList.iterator(); i.hasNext(); ) {
            app.graph.GraphNode n = (app.graph.GraphNode) i.next();
            if (visited[n.index()] == false) {
                count++;
            }
        }
        // All nodes not reached from the first node go into one new group with id gid, even if
        // they are not joined to each other. They leave the old list, and the new list is appended
        // so listOfLists stays indexed by group id. Example: list [a,b,c,d] with only a and b
        // reachable and gid 2 moves c and d to group 2 and returns 3; if every node is reached,
        // gid comes back unchanged.
        if (count > 0) {
            ArrayList newList = new ArrayList();
            ArrayList oldList = (ArrayList) listOfLists.get(groups.getInt(nodeList.get(0)));
            for (Iterator i = nodeList.iterator(); i.hasNext(); ) {
                app.graph.GraphNode n = (app.graph.GraphNode) i.next();
                if (visited[n.index()] == false) {
                    groups.setInt(n, gid);
                    newList.add(n);
                    int oi = oldList.indexOf(n);
                    if (oi >= 0) {
                        oldList.remove(oi);
                    }
                }
            }
            listOfLists.add(newList);
            gid += 1;
        }
        return gid;
    }

    /**
     * Ties keep the first edge; an empty list returns a Best with no edge and weight -1.
     */
    private Best findMaxEdge(List edges, app.graph.EdgeMap pref) {
        double max = -Double.MAX_VALUE;
        Best best = new Best();
        best.weight = -1;

        for (Iterator i = edges.iterator(); i.hasNext(); ) {
            app.graph.Edge e = (app.graph.Edge) i.next();
            if (pref.getDouble(e) > max) {
                max = pref.getDouble(e);
                best.weight = pref.getDouble(e);
                best.edge = e;
            }
        }
        return best;
    }

    private app.graph.Edge selectEdge(List maxesPerGroup, List unmarked,
                                app.graph.EdgeMap prefs, app.graph.NodeMap groups,
                                boolean partial, int g) {
        // g is -1 on the first call, so the entries filled before the loop are used as they are.
        if (g != -1) {
            if (!partial) {
                // best unmarked edge overall
                double bestvalue = -Double.MAX_VALUE;
                Best best = new Best();
                best.weight = -1;
                // unmarked holds only the edges out of group g's nodes, so this refreshes entry g.
                for (Iterator ui = unmarked.iterator(); ui.hasNext(); ) {
                    app.graph.Edge e = (app.graph.Edge) ui.next();
                    if (prefs.getDouble(e) > bestvalue) {
                        bestvalue = prefs.getDouble(e);
                        best.weight = bestvalue;
                        best.edge = e;
                    }
                }
                maxesPerGroup.set(g, best);
            } else {
                // best edge starting inside the group and best edge starting outside it
                double bestInGroup = -Double.MAX_VALUE;
                double bestOutGroup = -Double.MAX_VALUE;
                Best inGroupBest = new Best();
                Best outGroupBest = new Best();
                inGroupBest.weight = -1;
                outGroupBest.weight = -1;
                // After a split, unmarked still covers both halves. Edges whose source kept group
                // g refresh entry g, and the rest form the entry appended for the group addGroup
                // just added, keeping maxesPerGroup aligned with listOfLists.
                for (Iterator ui = unmarked.iterator(); ui.hasNext(); ) {
                    app.graph.Edge e = (app.graph.Edge) ui.next();
                    int groupVal = groups.getInt(e.source());
                    if (groupVal == g) {
                        if (prefs.getDouble(e) > bestInGroup) {
                            bestInGroup = prefs.getDouble(e);
                            inGroupBest.edge = e;
                            inGroupBest.weight = bestInGroup;
                        }
                    } else if (prefs.getDouble(e) > bestOutGroup) {
                        bestOutGroup = prefs.getDouble(e);
                        outGroupBest.edge = e;
                        outGroupBest.weight = bestOutGroup;
                    }
                }
                maxesPerGroup.set(g, inGroupBest);
                maxesPerGroup.add(outGroupBest);
            }
        }

        double maxval = -Double.MAX_VALUE;
        app.graph.Edge marked = null;
        // Returns the edge of the highest entry across all groups; ties keep the lowest group
        // index.
        for (Iterator i = maxesPerGroup.iterator(); i.hasNext(); ) {
            Best m = (Best) i.next();
            if (m.weight > maxval) {
                marked = m.edge;
                maxval = m.weight;
            }
        }
        return marked;
    }

    /**
     * Returns the group count of the highest-modularity grouping seen and writes that grouping to
     * groupIds. The starting grouping counts if it has at least minComponents groups; later ones must
     * also have at most maxComponents. If none counts, groupIds is set to all 0 and 0 is returned.
     * Removed edges are restored before returning.
     */
    int partitionGraph(app.graph.AttributeMap g, app.graph.NodeMap groupIds,
                       int minComponents, int maxComponents,
                       boolean directed, app.graph.AttributeValues partition) {

        // Without edges there is nothing to remove, so the component numbering is the answer and
        // modularity is never computed.
        if (g.edgeCount() == 0) {
            return Traversal.countComponents(g, groupIds);
        }

        int ncomps = 0;
        int bestncomps = 0;
        app.graph.Edge[] edges = g.edgeArray();

        ncomps = Traversal.countComponents(g, groupIds);
        List listOfLists = groupNodesByValue(g, groupIds, ncomps);

        List maxesPerGroup = new ArrayList();
        double maxModularity = -Double.MAX_VALUE;
        // best grouping found so far
        app.graph.NodeMap groups = IntMaps.wrap(new int[g.nodeCount()]);
        if (ncomps >= minComponents) {
            maxModularity = computeModularity(edges, groupIds, ncomps, directed);
            bestncomps = ncomps;
            copyNodeValues(g, groupIds, groups);
        }

        // get the maximal edge per each component
        app.graph.EdgeMap prefs = g.createEdgeMap();
        List unmarked = null;
        int ncurrent = ncomps;
        boolean restartFromUnmarked = false;
        int markedGroup = -1;

        // Fills prefs for every group's edges and records each group's best edge, so entry i of
        // maxesPerGroup matches group i.
        for (Iterator li = listOfLists.iterator(); li.hasNext(); ) {
            ArrayList list = (ArrayList) li.next();

            unmarked = flattenEdgeLists(list);
            if (partition == null) {
                Selector.select(g, list, unmarked, prefs, directed);
            } else {
                Selector.select(g, list, unmarked, prefs, directed, partition);
            }

            zeroLeafEdges(unmarked, prefs);

            maxesPerGroup.add(findMaxEdge(unmarked, prefs));
        }

        for (Support budget = Support.forGraph(g);;) {
            app.graph.Edge marked =
                    selectEdge(maxesPerGroup, unmarked, prefs, groupIds,
                            restartFromUnmarked, markedGroup);
            // The edge is removed from g itself, so later reachability checks and degrees see it
            // gone.
            g.removeEdge(marked);

            // The group is read from the source node, which has not moved yet because addGroup
            // runs next.
            markedGroup = groupIds.getInt(marked.source());
            ArrayList list = copyList((ArrayList) listOfLists.get(markedGroup));
            // ncomps is the next free group id, since ids run 0..ncomps-1.
            int newncomps = addGroup(g, list, groupIds, listOfLists, ncomps);

            if (newncomps > ncomps) { // the group fell apart
                // Set so the next selectEdge refreshes both halves.
                restartFromUnmarked = true;
                if (newncomps >= minComponents && newncomps <= maxComponents) {
                    double modularity = computeModularity(edges, groupIds, newncomps, directed);
                    if (modularity > maxModularity) {
                        maxModularity = modularity;
                        bestncomps = newncomps;
                        copyNodeValues(g, groupIds, groups);
                    }
                }
            } else {
                // No split, so only entry markedGroup needs refreshing next round.
                restartFromUnmarked = false;
            }

            ncomps = newncomps;

            // list is the copy taken before addGroup, so it still holds the nodes moved to the new
            // group, and all their remaining out-edges get fresh preferences.
            unmarked = flattenEdgeLists(list);
            initWeights(unmarked, prefs);
            if (partition == null) {
                Selector.select(g, list, unmarked, prefs, directed);
            } else {
                Selector.select(g, list, unmarked, prefs, directed, partition);
            }
            zeroLeafEdges(unmarked, prefs);
            // The loop stops when the budget says so, when maxComponents groups are reached, or
            // when no edge is left to remove.
            if (budget.isDone() ||
                    (newncomps >= maxComponents || g.edgeCount() == 0)) {
                break;
            }
        }

        // Every edge removed in the loop goes back, leaving g with its starting edges.
        restoreEdges(g, edges);
        // groupIds gets the best grouping, not the one left when the loop stopped.
        copyNodeValues(g, groups, groupIds);
        g.disposeEdgeMap(prefs);

        return bestncomps;
    }
}

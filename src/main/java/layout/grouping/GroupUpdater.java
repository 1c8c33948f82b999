/*
 * Records, in a selection cache, which nodes and edges belong to a node's subgraph. For a null or
 * fixed node it selects the node's children, plus the descendants reached through expandable
 * non-fixed groups. For any other node it selects that node with false. reset disposes the cache.
 */
package layout.grouping;

import app.graph.AttributeMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphNode;
import app.graph.NodeList;
import graph.util.SelectionCache;

class GroupUpdater {
    private Settings grouping;
    private final GroupingContext context;
    private SelectionCache cache;

    GroupUpdater(final GroupingContext context, final AttributeMap selection, final Settings grouping) {
        this.context = context;
        this.grouping = grouping;
        cache = new SelectionCache(selection);
    }

    public void update(final GraphNode n) {
        cache.clear();
        final boolean selectSubGraph = n == null || GroupingContext.isFixed(context, n);
        if (selectSubGraph) {
            final NodeList toDo = new NodeList();
            final NodeList delayedGroupHandling = new NodeList(grouping.children(n));
            while (!delayedGroupHandling.isEmpty()) {
                final GraphNode nd = delayedGroupHandling.pop();
                toDo.add(nd);

                // Children of expandable groups that are not fixed are handled as well.
                if (GroupingContext.isExpandable(context, nd, grouping)
                        && !GroupingContext.isFixed(context, nd)) {
                    delayedGroupHandling.addAll(grouping.children(nd));
                }
            }
            cache.select(toDo, true);
        } else {
            cache.select(n, false);
        }

        // Only a null or fixed node that the rules call terminal goes on to select itself and its
        // edges.
        if (!selectSubGraph || !GroupingContext.rules(context).isTerminal(n)) {
            return;
        }
        cache.select(n, true);
        final EdgeCursor ec = n.edges();
        while (ec.valid()) {
            //	Get edge.
            final Edge ed = ec.edge();

            // An edge is selected when it is not ignored and the grouping finds an edge from its
            // other end to n.
            if (!GroupingContext.rules(context).isIgnored(ed)
                    && grouping.edgeBetween(ed.opposite(n), n) != null) {
                cache.selectEdge(ed);
            }
            ec.next();
        }
    }

    public void reset() {
        cache.dispose();
    }
}

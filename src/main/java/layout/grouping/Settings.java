package layout.grouping;

import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeSet;
import app.graph.GraphNode;
import app.graph.NodeCursor;
import app.graph.NodeList;
import layout.stages.LayoutGraph;

import java.util.HashMap;
import java.util.Map;

/**
 * The group hierarchy of a graph: a node's group is the node whose id
 * ({@link GroupingKeys#NODE_ID_KEY}) is the node's parent id
 * ({@link GroupingKeys#PARENT_NODE_ID_KEY}).
 */
class Settings {
    private final LayoutGraph graph;
    private final Map parents = new HashMap();
    /** Children by parent; the key null holds the top level. */
    private final Map children = new HashMap();

    Settings(final LayoutGraph graph) {
        this.graph = graph;
        final AttributeValues ids = graph.getDataProvider(GroupingKeys.NODE_ID_KEY);
        final AttributeValues parentIds = graph.getDataProvider(GroupingKeys.PARENT_NODE_ID_KEY);
        final Map byId = new HashMap();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            if (ids != null && ids.get(nc.node()) != null) {
                byId.put(ids.get(nc.node()), nc.node());
            }
        }
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            final Object id = parentIds != null ? parentIds.get(nc.node()) : null;
            final GraphNode parent = id != null ? (GraphNode) byId.get(id) : null;
            parents.put(nc.node(), parent);
            if (!children.containsKey(parent)) {
                children.put(parent, new NodeList());
            }
            ((NodeList) children.get(parent)).add(nc.node());
        }
    }

    /** The direct children of the group, or the top level for null. */
    NodeList children(final GraphNode parent) {
        final NodeList c = (NodeList) children.get(parent);
        return c != null ? new NodeList(c) : new NodeList();
    }

    /** All nodes inside the group, at any depth. */
    NodeList groupNodes(final GraphNode group) {
        final NodeList result = new NodeList();
        final NodeList toDo = children(group);
        while (!toDo.isEmpty()) {
            final GraphNode n = toDo.pop();
            result.add(n);
            toDo.addAll(children(n));
        }
        return result;
    }

    /** The edges that leave the group: source inside, target outside. */
    EdgeSet groupEdges(final GraphNode group) {
        return crossing(group, true);
    }

    /** The edges that enter the group: target inside, source outside. */
    EdgeSet memberEdges(final GraphNode group) {
        return crossing(group, false);
    }

    private EdgeSet crossing(final GraphNode group, final boolean leaving) {
        final EdgeSet result = new EdgeSet();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            final Edge e = ec.edge();
            final GraphNode in = leaving ? e.source() : e.target(), out = leaving ? e.target() : e.source();
            if (isInside(in, group) && out != group && !isInside(out, group)) {
                result.add(e);
            }
        }
        return result;
    }

    private boolean isInside(final GraphNode n, final GraphNode group) {
        int steps = 0;
        for (GraphNode p = (GraphNode) parents.get(n); p != null && steps++ < parents.size(); p = (GraphNode) parents.get(p)) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    /** An edge between the two nodes, in either direction, or null. */
    Edge edgeBetween(final GraphNode a, final GraphNode b) {
        for (EdgeCursor ec = a.edges(); ec.ok(); ec.next()) {
            if (ec.edge().opposite(a) == b) {
                return ec.edge();
            }
        }
        return null;
    }
}

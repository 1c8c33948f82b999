package app.table;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphNode;
import app.graph.NodeCursor;
import layout.stages.LayoutGraph;

/**
 * A graph whose nodes each have a node visual ({@link Flags}) and whose edges each have an edge
 * visual ({@link EdgeLabels}). The visuals take their geometry from the graph's node boxes and
 * edge end points, so a layout of this graph moves them.
 */
public class BaseRenderer extends LayoutGraph {
    private final HashMap visuals = new HashMap();

    public BaseRenderer() {
    }

    public Flags getNodeFlags(GraphNode node) {
        Flags f = (Flags) visuals.get(node);
        if (f == null) {
            visuals.put(node, f = new Flags(this, node));
        }
        return f;
    }

    public EdgeLabels getEdgeLabels(Edge edge) {
        EdgeLabels el = (EdgeLabels) visuals.get(edge);
        if (el == null) {
            visuals.put(edge, el = new EdgeLabels(this, edge));
        }
        return el;
    }

    /** Makes the visual that the state was taken from the visual of its edge, with that state. */
    public void apply(Object state) {
        EdgeLabels.State s = (EdgeLabels.State) state;
        s.owner.bind(s);
        visuals.put(s.owner.edge, s.owner);
    }

    /** The first node, or null. */
    public GraphNode firstNode() {
        NodeCursor nc = nodes();
        return nc.ok() ? nc.node() : null;
    }

    /** The first edge, or null. */
    public Edge firstEdge() {
        EdgeCursor ec = edges();
        return ec.ok() ? ec.edge() : null;
    }

    public boolean containsNode(GraphNode node) {
        return nodeOf(node) != null;
    }

    public boolean containsEdge(Edge edge) {
        return contains(edge);
    }

    /** The given node when this graph holds it, else null. */
    GraphNode nodeOf(GraphNode node) {
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            if (nc.node() == node) {
                return node;
            }
        }
        return null;
    }

    /** The smallest integer rectangle around the nodes with their outlines, the edges and their labels. */
    public Rectangle getBoundingBox() {
        Rectangle2D r = super.getBoundingBox();
        if (r.isEmpty()) {
            return new Rectangle();
        }
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            getNodeFlags(nc.node()).addBounds(r);
        }
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            getEdgeLabels(ec.edge()).addBounds(r);
        }
        Rectangle bounds = r.getBounds();
        // The outlines, up to 2 pixels wide, are drawn over the node boxes' edges.
        bounds.grow(2, 2);
        return bounds;
    }
}

package app.table;

import java.util.ArrayList;
import java.util.List;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.ItemCursor;
import app.graph.GraphNode;
import app.graph.NodeCursor;

/**
 * The items at a point of a view. Item categories: 2 labels, 3 edges, 4 nodes, 5 ports (of the
 * node visual at the point), 6 bends; 0 and 1 stand for no items of this view. Within a category,
 * items painted later come first.
 */
public class HitSet {
    private final List items = new ArrayList();

    public HitSet() {
    }

    /**
     * Searches the view's shown visuals at world point (x, y), by category in the given order;
     * with firstOnly, the search ends after the first category that has hits.
     */
    public HitSet(GraphComponent view, double x, double y, boolean firstOnly, int... categories) {
        BaseRenderer g = view.getGraph();
        double tolerance = 3 / view.getZoom();
        for (int i = 0; i < categories.length && !(firstOnly && !items.isEmpty()); i++) {
            int c = categories[i], mark = items.size();
            for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
                Flags f = g.getNodeFlags(nc.node());
                if (f.isVisible() && f.contains(x, y)) {
                    if (c == 4) {
                        items.add(mark, nc.node());
                    } else if (c == 5) {
                        items.addAll(mark, f.ports);
                    }
                }
                addLabels(f, x, y, c, mark);
            }
            for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
                EdgeLabels el = g.getEdgeLabels(ec.edge());
                if (el.isVisible() && c == 3 && el.distance(x, y) <= tolerance) {
                    items.add(mark, ec.edge());
                }
                for (int b = 0; el.isVisible() && c == 6 && b < el.bends.size(); b++) {
                    BendItem bend = (BendItem) el.bends.get(b);
                    if (Math.hypot(bend.x - x, bend.y - y) <= tolerance) {
                        items.add(mark, bend);
                    }
                }
                addLabels(el, x, y, c, mark);
            }
        }
    }

    private void addLabels(Flags f, double x, double y, int category, int mark) {
        for (int i = 0; category == 2 && f.isVisible() && i < f.labelCount(); i++) {
            if (f.getLabel(i).isVisible() && f.getLabel(i).getBounds().contains(x, y)) {
                items.add(mark, f.getLabel(i));
            }
        }
    }

    public ItemCursor items() {
        final Object[] found = items.toArray();
        return new ItemCursor() {
            int i;

            public boolean ok() {
                return i < found.length;
            }

            public void next() {
                i++;
            }

            public Object current() {
                return found[i];
            }
        };
    }

    void addAll(HitSet hits) {
        items.addAll(hits.items);
    }

    public void addNode(GraphNode node) {
        items.add(node);
    }

    public void addEdge(Edge edge) {
        items.add(edge);
    }

    public void addPort(PaddedLabelModel port) {
        items.add(port);
    }

    public void addLabel(LabelItem label) {
        items.add(label);
    }

    public void addBend(BendItem bend) {
        items.add(bend);
    }
}

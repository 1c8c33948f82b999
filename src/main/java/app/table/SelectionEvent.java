/*
 * Carries the selected item, with the renderer as the event source. isNode and isEdge test the
 * item's type, so both are false for any other object, including null.
 */
package app.table;

import java.util.EventObject;

import app.graph.Edge;
import app.graph.GraphNode;

/**
 * A node or an edge of a graph was selected.
 */
public class SelectionEvent extends EventObject {
    private final Object item;

    SelectionEvent(BaseRenderer graph, Object item) {
        super(graph);
        this.item = item;
    }

    public BaseRenderer getRenderer() {
        return (BaseRenderer) getSource();
    }

    public Object getItem() {
        return item;
    }

    public boolean isNode() {
        return item instanceof GraphNode;
    }

    public boolean isEdge() {
        return item instanceof Edge;
    }
}

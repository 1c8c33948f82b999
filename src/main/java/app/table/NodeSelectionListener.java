/*
 * Callback pair notified when a graph node becomes selected or deselected.
 */
package app.table;

import app.graph.GraphNode;

public interface NodeSelectionListener {
    public void nodeDeselected(GraphNode node);

    public void nodeSelected(GraphNode node);
}

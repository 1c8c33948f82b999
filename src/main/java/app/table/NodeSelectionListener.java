package app.table;

import app.graph.Node2;

public interface NodeSelectionListener {
    public void nodeDeselected(Node2 node);

    public void nodeSelected(Node2 node);
}

/*
 * Pushes the owner's pending selection into the owner's editor when an action event arrives, then
 * clears that selection. The editor's mode picks the path: mode 1 handles node selections and,
 * when Flags.enabled is set, also edge selections; mode 2 handles edge selections only; any other
 * mode inserts nothing. Each insert either adds the single selected item, when the editor is
 * editable and the item belongs to the selection's renderer, or rebuilds the editor's node or edge
 * set from that renderer's cursor. The owner is reached only through static accessors on
 * SelectionHandler.
 */
package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphNode;
import app.graph.NodeCursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemActionListener implements ActionListener {
    private final SelectionHandler owner;

    ItemActionListener(SelectionHandler owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // A null selection means nothing is pending, so the event is ignored and nothing is
        // cleared.
        if (SelectionHandler.getSelection(owner) != null) {
            switch (SelectionHandler.getEditor(owner).mode) {
                case 1:
                    insertSelectedNodes(SelectionHandler.getSelection(owner));
                    if (Flags.enabled) {
                        insertSelectedEdges(SelectionHandler.getSelection(owner));
                    }
                    break;
                case 2:
                    insertSelectedEdges(SelectionHandler.getSelection(owner));
                    break;
            }
            // Clearing after the switch consumes the selection once, even when the mode matched no
            // case or an insert returned early.
            SelectionHandler.setSelection(owner, null);
        }
    }

    private void insertSelectedEdges(SelectionEvent selectionEvent) {
        boolean enabled = Flags.enabled;
        // Non-edge selections are ignored here, so in mode 1 with Flags.enabled the same event
        // passes through both insert methods and only the matching one acts.
        if (selectionEvent.isEdge()) {
            BaseRenderer renderer = selectionEvent.getRenderer();
            if (SelectionHandler.getEditor(owner).isEditable()) {
                Edge edge = (Edge) selectionEvent.getItem();
                // An edge outside the renderer is dropped without touching or committing the
                // editor.
                if (!renderer.containsEdge(edge)) {
                    return;
                }
                SelectionHandler.getEditor(owner).addEdge(edge);
                SelectionHandler.getEditor(owner).commit();
                if (!enabled) {
                    return;
                }
            }

            // When the editor is not editable, its edge set is cleared and refilled from the
            // renderer's edge cursor, with one commit after the loop.
            SelectionHandler.getEditor(owner).clearEdges();
            EdgeCursor edgeCursor = renderer.edges();
            while (edgeCursor.valid()) {
                SelectionHandler.getEditor(owner).addEdge(edgeCursor.current());
                edgeCursor.next();
                if (enabled) {
                    return;
                }
                if (enabled) {
                    break;
                }
            }
            SelectionHandler.getEditor(owner).commit();
        }
    }

    /**
     * Same flow as insertSelectedEdges, but for node selections.
     */
    private void insertSelectedNodes(SelectionEvent selectionEvent) {
        boolean enabled = Flags.enabled;
        if (selectionEvent.isNode()) {
            BaseRenderer renderer = selectionEvent.getRenderer();
            if (SelectionHandler.getEditor(owner).isEditable()) {
                GraphNode node = (GraphNode) selectionEvent.getItem();
                // As with edges, a node the renderer does not hold leaves the editor unchanged and
                // uncommitted.
                if (!renderer.containsNode(node)) {
                    return;
                }
                SelectionHandler.getEditor(owner).addNode(node);
                SelectionHandler.getEditor(owner).commit();
                if (!enabled) {
                    return;
                }
            }

            SelectionHandler.getEditor(owner).clearNodes();
            NodeCursor nodeCursor = renderer.nodes();
            while (nodeCursor.valid()) {
                SelectionHandler.getEditor(owner).addNode(nodeCursor.current());
                nodeCursor.next();
                if (enabled) {
                    return;
                }
                if (enabled) {
                    break;
                }
            }
            SelectionHandler.getEditor(owner).commit();
        }
    }
}

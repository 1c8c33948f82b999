package app.table;

import java.awt.datatransfer.Clipboard;
import java.util.Collection;

/**
 * A copied part of a graph: its nodes and edges, as they are put on and taken off a clipboard.
 */
final class GraphPayload {
    final Collection nodes;
    final Collection edges;

    GraphPayload(Collection nodes, Collection edges) {
        this.nodes = nodes;
        this.edges = edges;
    }

    void copyTo(Clipboard clipboard) {
        clipboard.setContents(new GraphTransferable(this), null);
    }
}

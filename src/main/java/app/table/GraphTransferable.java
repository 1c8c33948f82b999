/*
 * Offers a GraphPayload for AWT data transfer under the one flavor from GraphDataFlavors. The
 * flavor list and getTransferData agree, so any other flavor is refused.
 */
package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

final class GraphTransferable implements Transferable {
    private GraphPayload graph;

    GraphTransferable(GraphPayload g) {
        graph = g;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{GraphDataFlavors.dataFlavor()};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return GraphDataFlavors.dataFlavor().equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (GraphDataFlavors.dataFlavor().equals(flavor)) {
            // Hands back the held payload reference.
            return graph;
        }
        // Any flavor other than the graph flavor fails here, matching the false answer from
        // isDataFlavorSupported.
        throw new UnsupportedFlavorException(flavor);
    }
}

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
        // This compares by identity, unlike isDataFlavorSupported, so an equal but distinct flavor
        // object gets UnsupportedFlavorException.
        if (flavor == GraphDataFlavors.dataFlavor()) {
            return graph;
        }
        throw new UnsupportedFlavorException(flavor);
    }
}

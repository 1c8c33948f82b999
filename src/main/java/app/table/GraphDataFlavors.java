package app.table;

import java.awt.datatransfer.DataFlavor;

/**
 * The data flavor of a copied graph; always the same instance.
 */
final class GraphDataFlavors {
    private static final DataFlavor FLAVOR = new DataFlavor(GraphPayload.class, "Graph");

    static DataFlavor dataFlavor() {
        return FLAVOR;
    }
}

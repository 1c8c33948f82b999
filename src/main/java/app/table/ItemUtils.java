package app.table;

import java.util.Collection;

/**
 * Lookups on view items.
 */
class ItemUtils {
    /** The ports of the bend's edge visual. */
    static Collection getPorts(BendItem bend) {
        return bend.getOwner().ports;
    }
}

package app.table;

import app.geom.NodeLocation;

/**
 * Provides a {@link NodeLocation} for a given item.
 */
public interface StyleProvider {

    /**
     * @param item the bend
     */
    public NodeLocation styleFor(BendItem item);
}

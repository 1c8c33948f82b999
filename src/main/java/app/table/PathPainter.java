package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Implementations of this interface paint the path of an edge.
 */
public interface PathPainter {
    /**
     * Paints the given path.
     * @param el The edge labels.
     * @param er The edge realizer providing information about the edge.
     * @param path The graphical representation of the edge that needs to be
     * painted.
     * @param context The graphics context this edge needs to be painted to.
     */
    public void paintPath(EdgeLabels el, EdgeRealizer er, GeneralPath path, Graphics2D context);
}

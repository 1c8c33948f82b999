package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints the realizers of the graph's first edge and first node.
 */
class GraphPainter extends BaseRenderer implements Animation {

    GraphPainter() {
    }

    /**
     * Edge labels are painted before node flags, so the node flags end up on top.
     */
    @Override
    public void paint(Graphics2D gfx) {
        getEdgeLabels(firstEdge()).paint(gfx);
        getNodeFlags(firstNode()).paint(gfx);
    }

    @Override
    public Rectangle getBounds() {
        return getBoundingBox();
    }
}

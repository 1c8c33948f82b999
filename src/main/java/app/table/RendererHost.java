package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Shows single node visuals apart from their graph, for example the node being dragged.
 */
class RendererHost {
    private final NodeRenderer renderer = new NodeRenderer();

    static NodeRenderer rendererOf(RendererHost host) {
        return host.renderer;
    }

    /**
     * The drawable of node, painted by this host's renderer.
     */
    Animation nodePainter(Flags node) {
        SingleNodePainter painter = new SingleNodePainter(this);
        painter.setNode(node);
        return painter;
    }

    static final class NodeRenderer {
        /**
         * The pixels the node and its labels cover.
         */
        Rectangle getBounds(Flags node) {
            Rectangle2D box = new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight());
            node.addBounds(box);
            Rectangle bounds = box.getBounds();
            // The outline, up to 2 pixels wide, is drawn over the box's edges.
            bounds.grow(2, 2);
            return bounds;
        }

        void paint(Graphics2D gfx, Flags node) {
            node.paint(gfx);
        }
    }
}

/*
 * Paints the renderer of one optional node and draws nothing until setNode is called.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class SingleNodePainter implements Animation {
    private Flags node;
    private final RendererHost host;

    SingleNodePainter(final RendererHost host) {
        this.host = host;
    }

    public Rectangle getBounds() {
        // With no node, the width and height are -1, which Rectangle.isEmpty reports as empty.
        return null == this.node ? new Rectangle(0, 0, -1, -1) : RendererHost.rendererOf(this.host).getBounds(this.node);
    }

    public void paint(final Graphics2D gfx) {
        if (null != this.node) {
            RendererHost.rendererOf(this.host).paint(gfx, this.node);
        }
    }

    void setNode(final Flags node) {
        this.node = node;
    }
}

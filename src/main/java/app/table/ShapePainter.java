/*
 * Paints its shape onto the given graphics by delegating to paintShape.
 */
package app.table;

import java.awt.Graphics2D;

class ShapePainter extends AbstractShapePainter {

    ShapePainter() {
    }

    void paintOn(final Graphics2D gfx) {
        paintShape(gfx);
    }
}

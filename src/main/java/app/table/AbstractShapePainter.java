package app.table;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Paints one shape, filled in the current colour; nothing while no shape is set.
 */
class AbstractShapePainter {
    Shape shape;

    void paintShape(Graphics2D gfx) {
        if (shape != null) {
            gfx.fill(shape);
        }
    }
}

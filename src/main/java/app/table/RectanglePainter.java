/*
 * Paints one fixed rectangle and reports its bounds, in both cases by delegating to the graph view
 * it was given.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class RectanglePainter implements Animation {
    private final Rectangle2D rect;
    private final GraphView view;

    RectanglePainter(GraphView view, Rectangle2D rect) {
        this.view = view;
        this.rect = rect;
    }

    public void paint(Graphics2D gfx) {
        view.paintRect(gfx, rect);
    }

    public Rectangle getBounds() {
        return view.getRectBounds(rect);
    }
}

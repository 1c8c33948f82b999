package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something that paints itself and reports the area it paints.
 */
interface Animation {
    void paint(Graphics2D gfx);

    Rectangle getBounds();
}

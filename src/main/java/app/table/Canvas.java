package app.table;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * A drawing surface whose current picture can be taken as an image, for example to shatter it.
 */
class Canvas extends JPanel {
    /**
     * Paints the canvas, with its children, into a new image of its size.
     */
    static BufferedImage snapshot(Canvas canvas) {
        BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D gfx = image.createGraphics();
        canvas.paint(gfx);
        gfx.dispose();
        return image;
    }
}

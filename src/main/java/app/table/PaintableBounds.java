package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

class PaintableBounds extends Rectangle implements Animation {
    int depth;
    private final PaintContext context;
    public double rotation;

    PaintableBounds(PaintContext context) {
        this.context = context;
    }

    /**
     * Paints this rectangle with its rotation through the context's renderer, using the renderer's
     * depth.
     */
    public void paint(Graphics2D gfx) {
        PaintContext.renderer(context).paintRegion(gfx, this.x, this.y, this.width, this.height, rotation, PaintContext.renderer(context).depth);
    }

    /** The box around this rectangle turned by its rotation about its centre, as it is painted. */
    public Rectangle getBounds() {
        return AffineTransform.getRotateInstance(rotation, getCenterX(), getCenterY()).createTransformedShape(super.getBounds()).getBounds();
    }
}

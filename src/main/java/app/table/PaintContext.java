package app.table;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * One paint pass over stacked layers. Its renderer fills rotated regions in the current colour.
 */
class PaintContext {
    private final RegionRenderer renderer;

    PaintContext(int depth) {
        renderer = new RegionRenderer(depth);
    }

    static RegionRenderer renderer(PaintContext context) {
        return context.renderer;
    }

    /**
     * The drawable of the given rectangle turned by rotation radians about its centre.
     */
    Animation region(int x, int y, int width, int height, double rotation) {
        PaintableBounds region = new PaintableBounds(this);
        region.setBounds(x, y, width, height);
        region.rotation = rotation;
        return region;
    }

    static final class RegionRenderer {
        final int depth;

        RegionRenderer(int depth) {
            this.depth = depth;
        }

        void paintRegion(Graphics2D gfx, int x, int y, int w, int h, double rotation, int depth) {
            AffineTransform old = gfx.getTransform();
            gfx.rotate(rotation, x + w * 0.5, y + h * 0.5);
            gfx.fillRect(x, y, w, h);
            gfx.setTransform(old);
        }
    }
}

/*
 * Paints drawables into a 300 x 300 image shifted by (100, 100) and checks that every
 * non-transparent pixel falls inside the drawable's reported bounds, so negative coordinates are
 * covered too. The painted-pixel count returned by the check lets tests also assert how much is
 * drawn: filled regions, shatter tiles at several progress values and fades, node and graph
 * painters, and a plain shape fill.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

import app.graph.GraphNode;

public class DrawablesTest {
    /** Paints d with the origin at (100, 100) of a 300 x 300 image. */
    private static BufferedImage paint(Animation d) {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // The shift lets content at negative coordinates down to -100 land inside the image.
        g.translate(100, 100);
        g.setColor(Color.black);
        d.paint(g);
        g.dispose();
        return image;
    }

    /** The painted pixels, in the drawable's coordinates; asserts they lie in its bounds. */
    private static int paintedWithinBounds(Animation d) {
        BufferedImage image = paint(d);
        Rectangle bounds = d.getBounds();
        int count = 0;
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Any pixel with nonzero alpha counts as painted.
                if ((image.getRGB(x, y) >>> 24) != 0) {
                    count++;
                    assertTrue(x - 100 + "," + (y - 100) + " outside " + bounds,
                            bounds.contains(x - 100, y - 100));
                }
            }
        }
        return count;
    }

    @Test
    public void rectanglePainterOutlinesWithinItsBounds() {
        RectanglePainter p = new RectanglePainter(new GraphView(), new Rectangle2D.Double(-10, 4, 20, 8));
        assertTrue(paintedWithinBounds(p) > 0);
    }

    @Test
    public void paintableBoundsFillsItsRegion() {
        // A 30 x 20 region fills exactly 600 pixels; the call with a quarter turn expects the same
        // count.
        assertEquals(30 * 20, paintedWithinBounds(new PaintContext(0).region(-5, 10, 30, 20, 0)));
        assertEquals(30 * 20, paintedWithinBounds(new PaintContext(0).region(-5, 10, 30, 20, Math.PI / 2)));
    }

    @Test
    public void shatterTilesStayWithinBoundsWhileFlying() {
        Canvas canvas = new Canvas();
        canvas.setSize(40, 30);
        ShatterAnimation shatter = ShatterAnimation.createShatter(canvas, new Rectangle(100, 120, 40, 30), 4, false);
        // The shatter's bounds equal the rectangle it was created for.
        assertEquals(new Rectangle(100, 120, 40, 30), shatter.getBounds());
        // At progress 0 the tiles cover the 40 x 30 area exactly once.
        assertEquals(40 * 30, paintedWithinBounds(shatter));
        shatter.setProgress(0.3);
        assertTrue(paintedWithinBounds(shatter) > 0);
        shatter.setProgress(1);
        // At progress 1 nothing is painted.
        assertEquals(0, paintedWithinBounds(shatter));
    }

    /** An opaque 4 x 4 tile. */
    private static BufferedImage tile() {
        BufferedImage tile = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = tile.createGraphics();
        g.setColor(Color.blue);
        g.fillRect(0, 0, 4, 4);
        g.dispose();
        return tile;
    }

    @Test
    public void shatterBoundsTakeInTilesLeftOfEarlierOnes() {
        // The two tiles get different rows of values, with -30 entries in the second where the
        // first has 20; both 16-pixel tiles must be painted and must lie inside the bounds.
        ShatterAnimation shatter = new ShatterAnimation(new Rectangle(0, 0, 4, 4),
                new BufferedImage[] {tile(), tile()}, new double[][] {{20, 20, 0, 0, 1}, {-30, -30, 0, 0, 1}}, false);
        assertEquals(2 * 16, paintedWithinBounds(shatter));
    }

    /** Alpha of the one tile, after the fade at progress. */
    private static int fadedAlpha(boolean reverse, double progress) {
        // The single tile gets one row of five values; `reverse` selects which way the fade runs.
        ShatterAnimation shatter = new ShatterAnimation(new Rectangle(0, 0, 4, 4),
                new BufferedImage[] {tile()}, new double[][] {{-2, -2, 0, 0, 0.5}}, reverse);
        shatter.setProgress(progress);
        // Pixel (101, 101) is tile pixel (1, 1) after the shift.
        return paint(shatter).getRGB(101, 101) >>> 24;
    }

    @Test
    public void shatterTilesFadeGradually() {
        // Expected alphas, within 1: 128 going forward at 0.75, and 51 in reverse at 0.1.
        assertEquals(128, fadedAlpha(false, 0.75), 1);
        assertEquals(51, fadedAlpha(true, 0.1), 1);
    }

    @Test
    public void singleNodePainterDrawsTheNodeWithinItsBounds() {
        BaseRenderer graph = new BaseRenderer();
        GraphNode n = graph.createNode();
        graph.setLocation(n, -10, 5);
        graph.setSize(n, 30, 20);
        Flags node = graph.getNodeFlags(n);
        node.addLabel("a longer label");
        node.setFlag(true);
        RendererHost host = new RendererHost();
        // With a label and the flag set, the node painter covers more than the node's 30 x 20
        // area; a null node paints nothing.
        assertTrue(paintedWithinBounds(host.nodePainter(node)) > 30 * 20);
        assertEquals(0, paintedWithinBounds(host.nodePainter(null)));
    }

    @Test
    public void graphPainterBoundsTakeInTheNodeOutline() {
        GraphPainter graph = new GraphPainter();
        GraphNode a = graph.createNode(), b = graph.createNode();
        graph.setSize(a, 30, 20);
        graph.setLocation(b, 60, 0);
        graph.setSize(b, 30, 20);
        graph.createEdge(a, b);
        graph.getNodeFlags(a).setFlag(true);
        // The flagged nodes and the edge paint more than one node's 600 pixels, all inside the
        // reported bounds.
        assertTrue(paintedWithinBounds(graph) > 30 * 20);
    }

    @Test
    public void shapePainterFillsItsShape() {
        ShapePainter p = new ShapePainter();
        p.shape = new Rectangle(2, 2, 6, 6);
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.green);
        p.paintOn(g);
        // The shape is filled in the graphics' current color, opaque green; pixels outside it stay
        // fully transparent.
        assertEquals(0xff00ff00, image.getRGB(5, 5));
        assertEquals(0, image.getRGB(12, 12));
    }
}

/*
 * Holds shared helpers for `GraphComponent` tests: a three-node sample graph, lookup of a node by
 * its index, running code on the event dispatch thread, showing a component in a frame, mapping
 * world points to canvas pixels and dispatching mouse events there. Its own tests cover painting,
 * zooming to an area with the property events it fires, and hit testing under item masks; other
 * test classes import these helpers statically.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import app.graph.Edge;
import app.graph.ItemCursor;
import app.graph.GraphNode;

public class GraphComponentTest {
    /** Nodes A (0,0), B (200,0), C (0,150), each 60 x 30 and labelled; edges A-B "ab" and A-C. */
    static BaseRenderer sample() {
        BaseRenderer g = new BaseRenderer();
        String[] names = {"A", "B", "C"};
        double[][] at = {{0, 0}, {200, 0}, {0, 150}};
        for (int i = 0; i < 3; i++) {
            GraphNode n = g.createNode();
            g.setSize(n, 60, 30);
            g.setLocation(n, at[i][0], at[i][1]);
            g.getNodeFlags(n).addLabel(names[i]);
        }
        GraphNode a = g.firstNode();
        g.getEdgeLabels(g.createEdge(a, node(g, 1))).addLabel("ab");
        g.createEdge(a, node(g, 2));
        return g;
    }

    /**
     * Collects the nodes in cursor order each time and picks the one at `index`.
     */
    static GraphNode node(BaseRenderer g, int index) {
        List all = new ArrayList();
        for (app.graph.NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
            all.add(nc.node());
        }
        return (GraphNode) all.get(index);
    }

    /**
     * Blocks until `r` has run on the event dispatch thread, so assertions after it see the
     * result.
     */
    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Shows c in a window of its own. */
    static <T extends JComponent> T show(final T c) throws Exception {
        edt(() -> {
            JFrame f = new JFrame();
            f.add(c);
            f.pack();
            f.setVisible(true);
        });
        return c;
    }

    /**
     * For example, at zoom 2 with the center at x 100 on a 400-pixel canvas, world x 110 maps to
     * (110 - 100) * 2 + 200 = 220.
     */
    static int px(GraphComponent v, double wx) {
        return (int) Math.round((wx - v.getCenter().getX()) * v.getZoom() + v.getCanvas().getWidth() / 2.0);
    }

    static int py(GraphComponent v, double wy) {
        return (int) Math.round((wy - v.getCenter().getY()) * v.getZoom() + v.getCanvas().getHeight() / 2.0);
    }

    /** Sends a mouse event at world point (wx, wy) to the canvas. */
    static void mouse(final GraphComponent v, final int id, final double wx, final double wy) throws Exception {
        // Only button 1 is used, with a click count of 1 and no modifiers.
        edt(() -> v.getCanvas().dispatchEvent(new MouseEvent(v.getCanvas(), id, System.currentTimeMillis(), 0,
                px(v, wx), py(v, wy), 1, false, MouseEvent.BUTTON1)));
    }

    /**
     * Copies the hit items into a list in cursor order so they can be compared with expected
     * lists.
     */
    static List items(HitSet hits) {
        List list = new ArrayList();
        for (ItemCursor c = hits.items(); c.ok(); c.next()) {
            list.add(c.current());
        }
        return list;
    }

    @After
    public void closeWindows() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    @Test
    public void showsTheGraphPaintedThroughItsVisuals() throws Exception {
        final GraphComponent v = show(new GraphComponent(sample()));
        // Fitting the content first puts all three nodes in view before painting.
        edt(() -> v.fitContent(false));
        final BufferedImage img = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> v.paint(img.getGraphics()));
        // (5, 15) lies inside A, so it shows the node fill color.
        assertEquals(new Color(200, 220, 255).getRGB(), img.getRGB(px(v, 5), py(v, 15)));
        // (30, 90) is on the line from A's center (30, 15) to C's center (30, 165), so the edge
        // paints it dark.
        assertTrue(new Color(img.getRGB(px(v, 30), py(v, 90))).getRed() < 128);
        // (150, 100) is clear of every node and edge, so the background stays white.
        assertEquals(Color.WHITE.getRGB(), img.getRGB(px(v, 150), py(v, 100)));
    }

    @Test
    public void zoomToAreaSetsZoomAndCenterAndReportsThem() throws Exception {
        final GraphComponent v = show(new GraphComponent(sample()));
        final List names = new ArrayList();
        v.getCanvas().addPropertyChangeListener(e -> names.add(e.getPropertyName()));
        // A box a quarter of the canvas wide fits at zoom 4; the center is its middle, (width / 8,
        // 5).
        edt(() -> v.zoomToArea(0, 0, v.getCanvas().getWidth() / 4.0, 10));
        assertEquals(4, v.getZoom(), 1e-9);
        assertEquals(v.getCanvas().getWidth() / 8.0, v.getCenter().getX(), 1e-9);
        assertEquals(5, v.getCenter().getY(), 1e-9);
        edt(() -> v.updateView());
        // The three property changes are reported only when the view is updated, in this order.
        assertEquals(java.util.Arrays.asList("Zoom", "ViewPoint", "Bounds"), names);
        edt(() -> v.updateView());
        // A second update with nothing changed fires no events.
        assertEquals(3, names.size());
    }

    @Test
    public void hitsHonourEveryBitOfTheMask() throws Exception {
        BaseRenderer g = sample();
        GraphComponent v = show(new GraphComponent(g));
        GraphNode a = g.firstNode();
        Edge ab = g.firstEdge();
        // Mask 1 | 2 at (10, 25) inside A returns the node only.
        assertEquals(java.util.Arrays.asList(a), items(v.getHitsAt(10, 25, 1 | 2, false)));
        // Bit 0x20 at (30, 15) returns A's label.
        assertEquals(java.util.Arrays.asList(g.getNodeFlags(a).getLabel(0)), items(v.getHitsAt(30, 15, 0x20, false)));
        // (80, 16) lies on edge ab, between A's right side at 60 and B at 200.
        assertEquals(java.util.Arrays.asList(ab), items(v.getHitsAt(80, 16, -1, false)));
        assertTrue(items(v.getHitsAt(130, 40, -1, false)).isEmpty());
        // With the last argument true, only the label comes back at the label's position, not the
        // node under it too.
        assertEquals(java.util.Arrays.asList(g.getNodeFlags(a).getLabel(0)), items(v.getHitsAt(30, 15, -1, true)));
        // The factory alone takes only the first bit it tests: 2 (edges) before 1 (nodes).
        DefaultLabelFactory f = new DefaultLabelFactory(v);
        // Mask 3 tests bit 2 first, finds no edge at (10, 25) and stops without trying nodes.
        assertTrue(items(f.createLabel(10, 25, 3, false)).isEmpty());
        assertEquals(java.util.Arrays.asList(a), items(f.createLabel(10, 25, -1, false)));
        try {
            // A mask with only bit 0x80 is rejected with an `IllegalArgumentException`.
            f.createLabel(10, 25, 0x80, false);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Once A is hidden, nothing is hit at a point inside it.
        g.getNodeFlags(a).setVisible(false);
        assertTrue(items(v.getHitsAt(5, 5, -1, false)).isEmpty());
    }
}

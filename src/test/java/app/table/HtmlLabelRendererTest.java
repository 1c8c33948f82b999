/*
 * Checks how HtmlLabelRenderer sizes, paints and hit-tests an HTML port label on a node. It runs
 * in the renderer's default mode and in the mode made by the one-argument constructor given null.
 * Each link test builds a label with nodeLabel and paints it once. It then sends pointer events
 * through send, which wraps a MouseEvent in PointerEventInfo and hands it to updateHyperlinks. The
 * shared listener appends every reported event to events, and assertEvents checks their order,
 * type, description and source.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.junit.After;
import org.junit.Test;

import app.graph.GraphNode;

public class HtmlLabelRendererTest {
    /**
     * Identity transform (null), antialiased, fractional metrics; used where a test lays a label
     * out without painting it.
     */
    static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    /**
     * The text before the link keeps the link clear of the label's left edge; the href comes back
     * as the expected description and URL.
     */
    static final String HTML = "<html>plain text <a href='http://example.org/a'>link</a></html>";

    /**
     * Raw list of every HyperlinkEvent the listener got, in arrival order; tests clear it between
     * phases.
     */
    private final List events = new ArrayList();
    private final HyperlinkListener listener = e -> events.add(e);
    /**
     * Every sent MouseEvent names this component as its source, and assertEvents expects the link
     * events to carry it too.
     */
    private final JLabel source = new JLabel();

    /** A port label of a 200 x 60 node at (10, 20), as wide as the node. */
    static PaddedLabelModel nodeLabel(BaseRenderer g, HtmlLabelRenderer r) {
        GraphNode n = g.createNode();
        g.setSize(n, 200, 60);
        g.setLocation(n, 10, 20);
        PaddedLabelModel label = g.getNodeFlags(n).addPort(HTML);
        // Mode 1 takes the node's width but the text's height, as the size table in the last test
        // shows (200 wide, text height plus 4).
        label.sizeMode = 1;
        // The same renderer both paints the label and answers its pointer updates.
        label.setPainter(r);
        label.setUpdater(r);
        return label;
    }

    private void send(HtmlLabelRenderer r, LabelModel label, int id, double x, double y) {
        // The event's own coordinates stay 0; the real position goes separately, in graph
        // coordinates, through PointerEventInfo.
        MouseEvent e = new MouseEvent(source, id, 0, 0, 0, 0, 1, false, MouseEvent.BUTTON1);
        r.updateHyperlinks(label, new PointerEventInfo(e, x, y), listener);
    }

    /** Moves the pointer along the label's middle line and returns the x where a link was entered. */
    private double sweep(HtmlLabelRenderer r, LabelModel label) {
        // NaN means no link entered yet, and it is also the result if no move produced an event.
        double enteredAt = Double.NaN;
        // Steps one unit at a time from the left edge up to, but not including, the right edge.
        for (double x = label.x; x < label.x + label.width; x++) {
            int before = events.size();
            send(r, label, MouseEvent.MOUSE_MOVED, x, label.y + label.height / 2);
            // Only the first growth is kept, so the later EXITED event does not move the result.
            if (events.size() > before && Double.isNaN(enteredAt)) {
                enteredAt = x;
            }
        }
        return enteredAt;
    }

    /**
     * Called with no arguments it asserts that nothing was reported.
     */
    private void assertEvents(Object... types) {
        assertEquals(types.length, events.size());
        for (int i = 0; i < types.length; i++) {
            // The cast fails if the listener was given a plain HyperlinkEvent rather than a
            // LinkEvent.
            LinkEvent e = (LinkEvent) events.get(i);
            assertSame(types[i], e.getEventType());
            assertEquals("http://example.org/a", e.getDescription());
            assertSame(source, e.getSource());
        }
    }

    @After
    public void closeWindows() {
        // Disposes every frame, including those opened by GraphComponentTest.show, so windows do
        // not carry over into the next test.
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    @Test
    public void htmlLabelIsSizedAndPaintedInTheView() throws Exception {
        BaseRenderer g = new BaseRenderer();
        final PaddedLabelModel label = nodeLabel(g, new HtmlLabelRenderer());
        label.backgroundColor = Color.GREEN;
        label.textColor = Color.RED;
        final GraphComponent v = GraphComponentTest.show(new GraphComponent(g));
        GraphComponentTest.edt(() -> v.fitContent(false));
        final BufferedImage img = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_RGB);
        GraphComponentTest.edt(() -> v.paint(img.getGraphics()));

        JLabel plain = new JLabel(HTML);
        plain.setFont(label.font);
        assertEquals(10, label.x, 0);
        assertEquals(20, label.y, 0);
        assertEquals(200, label.width, 0);
        // Expected height is a JLabel's preferred height for the same HTML in the label's font,
        // plus the label's 4 of padding.
        assertEquals(plain.getPreferredSize().height + 4, label.height, 0);
        int green = 0, red = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                Color c = new Color(img.getRGB(x, y));
                green += c.equals(Color.GREEN) ? 1 : 0;
                // Red is counted loosely, so antialiased glyph pixels that are not exactly
                // Color.RED still count.
                red += c.getRed() > 200 && c.getGreen() < 100 && c.getBlue() < 100 ? 1 : 0;
            }
        }
        assertTrue(green > 1000);
        assertTrue(red > 20);
        // View point (11, 21) lies one unit inside the label's corner at (10, 20), so it must show
        // the background.
        assertEquals(Color.GREEN.getRGB(), img.getRGB(GraphComponentTest.px(v, 11), GraphComponentTest.py(v, 21)));
    }

    @Test
    public void linkEnterExitAndClickAreReportedAndPlainTextIsQuiet() throws Exception {
        HtmlLabelRenderer r = new HtmlLabelRenderer();
        PaddedLabelModel label = nodeLabel(new BaseRenderer(), r);
        // Painting into a 1 x 1 image runs the renderer on the label without opening a window.
        label.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
        double link = sweep(r, label);
        // The link starts more than 20 units in, after the leading "plain text ".
        assertTrue(link > label.x + 20);
        // One pass across the label enters the link once and leaves it once.
        assertEvents(HyperlinkEvent.EventType.ENTERED, HyperlinkEvent.EventType.EXITED);
        assertSame(label, ((LinkEvent) events.get(0)).getLabel());

        events.clear();
        // A click on plain text and a press on the link both stay silent; only the click on the
        // link below activates it.
        send(r, label, MouseEvent.MOUSE_CLICKED, label.x + 10, label.y + label.height / 2);
        send(r, label, MouseEvent.MOUSE_PRESSED, link + 2, label.y + label.height / 2);
        assertEvents();
        send(r, label, MouseEvent.MOUSE_CLICKED, link + 2, label.y + label.height / 2);
        assertEvents(HyperlinkEvent.EventType.ACTIVATED);
        assertEquals("http://example.org/a", ((LinkEvent) events.get(0)).getURL().toString());
    }

    @Test
    public void paneModeReportsLinksThroughTheEditorPane() throws Exception {
        // The null argument selects the pane mode that this test and the next one cover.
        HtmlLabelRenderer r = new HtmlLabelRenderer(null);
        PaddedLabelModel label = nodeLabel(new BaseRenderer(), r);
        label.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
        double link = sweep(r, label);
        assertTrue(link > label.x + 20);
        assertEvents(HyperlinkEvent.EventType.ENTERED, HyperlinkEvent.EventType.EXITED);
        assertSame(label, ((LinkEvent) events.get(0)).getLabel());
        events.clear();
        send(r, label, MouseEvent.MOUSE_CLICKED, link + 2, label.y + label.height / 2);
        assertEvents(HyperlinkEvent.EventType.ACTIVATED);
    }

    @Test
    public void paneModeHonoursTheLabelsFontAndTextColour() throws Exception {
        HtmlLabelRenderer r = new HtmlLabelRenderer(null);
        PaddedLabelModel label = nodeLabel(new BaseRenderer(), r);
        label.font = label.font.deriveFont(14f);
        r.layoutLabel(label, FRC);
        // Height measured at 14 points; painting at 24 points below lays the label out again and
        // must grow it by more than 8.
        double small = label.height;
        label.font = label.font.deriveFont(24f);
        label.textColor = Color.RED;
        BufferedImage img = new BufferedImage(250, 100, BufferedImage.TYPE_INT_RGB);
        label.paint(img.createGraphics());
        assertTrue(label.height > small + 8);
        int red = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                // The image starts black, so pixels with red above 200 can only come from the red
                // text.
                red += new Color(img.getRGB(x, y)).getRed() > 200 ? 1 : 0;
            }
        }
        assertTrue(red > 20);
    }

    @Test
    public void linkOfALabelTallerThanItsTextIsHitWhereItIsPainted() throws Exception {
        HtmlLabelRenderer r = new HtmlLabelRenderer();
        PaddedLabelModel label = nodeLabel(new BaseRenderer(), r);
        // Mode 3 takes both node sizes (200 x 60), so the label is much taller than its single
        // text line.
        label.sizeMode = 3;
        BufferedImage img = new BufferedImage(250, 100, BufferedImage.TYPE_INT_RGB);
        label.paint(img.createGraphics());
        int y = 0, x = 0;
        // Scans row by row from (0, 0), wrapping x at the image width, for the first clearly blue
        // pixel, which is taken as the painted link.
        while (new Color(img.getRGB(x, y)).getBlue() < 200) {
            x = (x + 1) % img.getWidth();
            y += x == 0 ? 1 : 0;
        }
        // A click at that exact pixel must activate the link, so hit testing follows where the
        // text was painted inside the taller label.
        send(r, label, MouseEvent.MOUSE_CLICKED, x, y);
        assertEvents(HyperlinkEvent.EventType.ACTIVATED);
        // off the link again, so the shared label keeps no link context for the next test
        send(r, label, MouseEvent.MOUSE_MOVED, label.x + 1, y);
    }

    @Test
    public void autoSizeGrowsToTheOwnerLessPaddingAndIconMovesTheText() throws Exception {
        HtmlLabelRenderer r = new HtmlLabelRenderer();
        PaddedLabelModel label = nodeLabel(new BaseRenderer(), r);
        label.text = "short";
        JLabel plain = new JLabel("short");
        plain.setFont(label.font);
        int w = plain.getPreferredSize().width, h = plain.getPreferredSize().height;
        // Rows: sizeMode, width, height. Mode 0 sizes to the text both ways, 1 takes the node
        // width, 2 the node height, 3 both; text sizes add 4 of padding.
        int[][] expected = {{0, w + 4, h + 4}, {1, 200, h + 4}, {2, w + 4, 60}, {3, 200, 60}};
        for (int[] e : expected) {
            label.sizeMode = (byte) e[0];
            r.layoutLabel(label, FRC);
            assertEquals(e[1], label.width, 0);
            assertEquals(e[2], label.height, 0);
        }
        // With no owner node, mode 3 falls back to the text width plus padding.
        label.owner = null;
        r.layoutLabel(label, FRC);
        assertEquals(w + 4, label.width, 0);

        // own insets and a 16 pixel icon with gap 4, left of, right of and above the text
        label.insets = new java.awt.Insets(1, 2, 3, 5);
        label.icon = new javax.swing.ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB));
        // Rows: iconAlignment, width, height, text x, text y. With insets left 2 and right 5,
        // width is w + 7, and an icon beside the text adds 16 + 4, giving w + 27. Icon to the left
        // (8) puts the text at x = 2 + 16 + 4 = 22; to the right (16) at 2. Icon above (2) adds 20
        // to the height (h + 24) and puts the text at y = 1 + 20 = 21.
        int[][] icon = {{8, w + 27, h + 4, 22, 1}, {16, w + 27, h + 4, 2, 1}, {2, w + 7, h + 24, 2, 21}};
        for (int[] e : icon) {
            label.iconAlignment = (byte) e[0];
            r.layoutLabel(label, FRC);
            assertEquals(e[1], label.width, 0);
            assertEquals(e[2], label.height, 0);
            // Fills the given array with the text's offset inside the label.
            double[] offset = r.offsets(label, new double[2]);
            assertEquals(e[3], offset[0], 0);
            assertEquals(e[4], offset[1], 0);
            // After applyOffsets the same array holds w and h, the plain text's width and height.
            r.applyOffsets(label, offset);
            assertEquals(w, offset[0], 0);
            assertEquals(h, offset[1], 0);
        }
    }
}

/*
 * Checks that TooltipMouseHandler, added as a view mode, sets the view's tooltip to the first
 * label text of the item under the pointer. Node, label, bend and port tips are switched on or off
 * with their setters. An empty label, an empty spot or a switched-off type gives no tip. Positions
 * refer to GraphComponentTest.sample, and each move goes through the mouse helper.
 */
package app.table;

import static app.table.GraphComponentTest.*;
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

public class TooltipMouseHandlerTest {
    @After
    public void closeWindows() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    @Test
    public void tipIsTheFirstLabelOfTheItemUnderTheMouse() throws Exception {
        final GraphComponent v = show(new GraphComponent(sample()));
        edt(() -> v.addViewMode(new TooltipMouseHandler()));
        // (10, 25) is on node "A", (80, 15) on the edge labelled "ab", and (120, 80) on nothing.
        mouse(v, MOUSE_MOVED, 10, 25);
        assertEquals("A", v.getToolTipText());
        mouse(v, MOUSE_MOVED, 80, 15);
        assertEquals("ab", v.getToolTipText());
        mouse(v, MOUSE_MOVED, 120, 80);
        assertNull(v.getToolTipText());
    }

    @Test
    public void disabledTypesAndEmptyOrMissingLabelsGiveNoTip() throws Exception {
        BaseRenderer g = sample();
        final GraphComponent v = show(new GraphComponent(g));
        final TooltipMouseHandler tips = new TooltipMouseHandler();
        edt(() -> v.addViewMode(tips));
        mouse(v, MOUSE_MOVED, 30, 100);
        assertNull(v.getToolTipText());
        tips.setNodeTipEnabled(false);
        mouse(v, MOUSE_MOVED, 10, 25);
        assertNull(v.getToolTipText());
        tips.setNodeTipEnabled(true);
        // Node 1 is left with a single empty label, which gives no tip.
        g.getNodeFlags(node(g, 1)).labels.clear();
        g.getNodeFlags(node(g, 1)).addLabel("");
        mouse(v, MOUSE_MOVED, 205, 25);
        assertNull(v.getToolTipText());
    }

    @Test
    public void labelAndBendTipsWhenEnabled() throws Exception {
        BaseRenderer g = sample();
        final GraphComponent v = show(new GraphComponent(g));
        final TooltipMouseHandler tips = new TooltipMouseHandler();
        tips.setLabelTipEnabled(true);
        tips.setBendTipEnabled(true);
        edt(() -> v.addViewMode(tips));
        EdgeLabels ac = g.getEdgeLabels(g.createEdge(node(g, 1), node(g, 2)));
        ac.addBend(300, 300);
        ac.addPort("port");
        // The bend at (300, 300) gives the tip of its edge's only label, the port "port".
        mouse(v, MOUSE_MOVED, 300, 300);
        assertEquals("port", v.getToolTipText());
        // Inserted at index 0, this label becomes the first label of the first node.
        g.getNodeFlags(g.firstNode()).labels.add(0, new LabelItem(g.getNodeFlags(g.firstNode()), "over A"));
        mouse(v, MOUSE_MOVED, 30, 15);
        assertEquals("over A", v.getToolTipText());
    }

    @Test
    public void htmlPortIsPaintedAtItsNodeAndTipsOverIt() throws Exception {
        BaseRenderer g = sample();
        PaddedLabelModel port = g.getNodeFlags(node(g, 1)).addPort("<html>a <a href='x'>link</a></html>");
        port.setPainter(new HtmlLabelRenderer());
        final GraphComponent v = show(new GraphComponent(g));
        final TooltipMouseHandler tips = new TooltipMouseHandler();
        tips.setNodeTipEnabled(false);
        tips.setPortTipEnabled(true);
        edt(() -> v.addViewMode(tips));
        edt(() -> v.paint(new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics()));
        // The port was painted at node 1's corner (200, 0), and moving over it gives the port's
        // text even with node tips off.
        assertEquals(200, port.x, 0);
        assertEquals(0, port.y, 0);
        assertTrue(port.width > 20);
        mouse(v, MOUSE_MOVED, 250, 25);
        assertEquals(port.getText(), v.getToolTipText());
    }
}

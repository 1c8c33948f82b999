/*
 * Checks the navigation parts built around a GraphComponent showing GraphComponentTest.sample.
 * Host's buttons fit and pan the view, OverviewComponent pans, zooms and centres it from keys and
 * presses, and ReadOnlyView leaves it alone. GraphEditor scrolls during drags near the border and
 * collects clicked nodes or edges. Events are dispatched on the event thread through edt, and
 * Thread.sleep gives timers and delayed handling time to act before each assertion.
 */
package app.table;

import static app.table.GraphComponentTest.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Test;

import app.graph.GraphNode;

/** Host, OverviewComponent, ReadOnlyView and GraphEditor around a GraphComponent. */
public class NavigationTest {
    @After
    public void closeWindows() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    private static void press(final java.awt.Component c, final int id) throws Exception {
        // Synthetic button-1 event with a click count of 1, placed in the middle of the component.
        edt(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, c.getWidth() / 2, c.getHeight() / 2, 1, false, BUTTON1)));
    }

    @Test
    public void fitButtonTogglesBetweenFitAndThePreviousView() throws Exception {
        final GraphComponent v = show(new GraphComponent(sample()));
        Host host = show(new Host(v));
        // Child 4 of Host is taken as the fit button and child 5 below as the pan-right button, so
        // both depend on the order Host adds its children.
        final JButton fit = (JButton) host.getComponent(4);
        edt(() -> v.setCenter(7, 8));
        edt(() -> fit.doClick());
        // The first click fits: the centre moves to about x 130 and the zoom rises above 1.
        assertEquals(130, v.getCenter().getX(), 0.5);
        assertTrue(v.getZoom() > 1);
        host.putClientProperty("NavigationComponent.AnimateFitContent", "true");
        // The second click, with animated fitting switched on, restores the view from before the
        // fit: zoom 1 and centre x 7.
        edt(() -> fit.doClick());
        assertEquals(1, v.getZoom(), 1e-9);
        assertEquals(7, v.getCenter().getX(), 1e-9);
        // A change from elsewhere ends the toggle, so the next click fits again.
        edt(() -> fit.doClick());
        edt(() -> v.setZoom(3));
        edt(() -> fit.doClick());
        assertEquals(130, v.getCenter().getX(), 0.5);
    }

    @Test
    public void heldButtonRepeatsAndClickStepsOnce() throws Exception {
        final GraphComponent v = show(new GraphComponent(sample()));
        Host host = show(new Host(v));
        // Both delays are 10 ms, so a press held for 300 ms repeats many times.
        host.putClientProperty("NavigationComponent.RepeatInitialDelay", 10);
        host.putClientProperty("NavigationComponent.RepeatDelay", 10);
        JButton right = (JButton) host.getComponent(5);
        press(right, MOUSE_CLICKED);
        // A single click pans right once, by 20.
        assertEquals(20, v.getCenter().getX(), 1e-9);
        press(right, MOUSE_PRESSED);
        Thread.sleep(300);
        press(right, MOUSE_RELEASED);
        double x = v.getCenter().getX();
        // Held for 300 ms, the view moved at least 100, several steps of 20.
        assertTrue(x >= 100);
        Thread.sleep(100);
        // Once released, the repeating stops and the centre stays put.
        assertEquals(x, v.getCenter().getX(), 1e-9);
    }

    @Test
    public void overviewKeysPanAndZoomOnlyWhenAllowed() throws Exception {
        final GraphComponent v = show(new GraphComponent(sample()));
        final OverviewComponent ov = show(new OverviewComponent(v));
        edt(() -> v.setZoom(2));
        key(ov, KeyEvent.VK_RIGHT);
        // Keyboard navigation is off until the client property is set, so the key is ignored.
        assertEquals(0, v.getCenter().getX(), 0);
        ov.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
        key(ov, KeyEvent.VK_RIGHT);
        // Right pans by a quarter of the canvas width and Up by a quarter of its height toward
        // negative y; plus takes zoom 2 to 2.5 and minus back to 2.
        assertEquals(v.getCanvas().getWidth() / 4.0, v.getCenter().getX(), 1e-9);
        key(ov, KeyEvent.VK_UP);
        assertEquals(-v.getCanvas().getHeight() / 4.0, v.getCenter().getY(), 1e-9);
        key(ov, KeyEvent.VK_ADD);
        assertEquals(2.5, v.getZoom(), 1e-9);
        key(ov, KeyEvent.VK_SUBTRACT);
        assertEquals(2, v.getZoom(), 1e-9);
    }

    private static void key(final OverviewComponent ov, final int code) throws Exception {
        // Key-pressed event with no key character.
        edt(() -> ov.dispatchEvent(new KeyEvent(ov, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    @Test
    public void overviewPressCentersTheViewAndReadOnlyViewDoesNot() throws Exception {
        final GraphComponent v = show(new GraphComponent(sample()));
        ReadOnlyView ro = show(new ReadOnlyView(v));
        press(ro, MOUSE_PRESSED);
        // A press on ReadOnlyView leaves the centre at 0.
        assertEquals(0, v.getCenter().getX(), 0);
        press(show(new OverviewComponent(v)), MOUSE_PRESSED);
        // The middle of the overview shows the middle of the graph.
        java.awt.Rectangle b = v.getGraph().getBoundingBox();
        assertEquals(b.getCenterX(), v.getCenter().getX(), 2);
        assertEquals(b.getCenterY(), v.getCenter().getY(), 2);
    }

    @Test
    public void dragNearTheBorderScrollsAndReplaysTheDrag() throws Exception {
        final GraphComponent v = show(new GraphComponent(sample()));
        final GraphEditor editor = new GraphEditor(v);
        final int[] drags = new int[1];
        v.getCanvas().addMouseMotionListener(new java.awt.event.MouseAdapter() {
            public void mouseDragged(MouseEvent e) {
                drags[0]++;
            }
        });
        // A drag at (0, 0) does not start the scroller.
        mouse(v, MOUSE_DRAGGED, 0, 0);
        assertFalse(editor.scroller.isRunning());
        edt(() -> v.getCanvas().dispatchEvent(new MouseEvent(v.getCanvas(), MOUSE_DRAGGED, 0, 0,
                v.getCanvas().getWidth() - 5, 100, 1, false, BUTTON1)));
        Thread.sleep(300);
        mouse(v, MOUSE_RELEASED, 0, 0);
        assertFalse(editor.scroller.isRunning());
        // 15 pixels past the border move the view by 5 pixels a tick.
        assertTrue(v.getCenter().getX() >= 10);
        assertEquals(0, v.getCenter().getY(), 1e-9);
        // The listener counted more drag events than the two dispatched, so the scroller sends the
        // drag again while it ticks.
        assertTrue(drags[0] > 2);
    }

    @Test
    public void clickedNodeIsPushedIntoTheEditorAndMarked() throws Exception {
        BaseRenderer g = sample();
        final GraphComponent v = show(new GraphComponent(g));
        GraphEditor editor = new GraphEditor(v);
        GraphNode a = g.firstNode();
        // (10, 25) is on the first node; the sleep waits before the editor's nodes are checked.
        mouse(v, MOUSE_CLICKED, 10, 25);
        Thread.sleep(400);
        assertEquals(java.util.Arrays.asList(a), editor.nodes);
        assertTrue(g.getNodeFlags(a).flag);
        assertFalse(g.getNodeFlags(node(g, 1)).flag);
        // Not editable: the editor's nodes become all nodes of the graph.
        editor.setEditable(false);
        mouse(v, MOUSE_CLICKED, 205, 25);
        Thread.sleep(400);
        assertEquals(3, editor.nodes.size());
        // In mode 2 a click at (80, 15), which the tooltip tests show lies on the edge labelled
        // "ab", collects edges instead of nodes.
        editor.setMode(2);
        mouse(v, MOUSE_CLICKED, 80, 15);
        Thread.sleep(400);
        assertEquals(2, editor.edges.size());
        assertTrue(g.getEdgeLabels(g.firstEdge()).flag);
    }
}

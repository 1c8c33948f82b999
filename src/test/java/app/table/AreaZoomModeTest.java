/*
 * Checks `AreaZoomMode`, which zooms the view to a box dragged on the canvas. Mouse events are
 * dispatched in world coordinates through the helpers in `GraphComponentTest`, and each test opens
 * its own window, which the `@After` method disposes.
 */
package app.table;

import static app.table.GraphComponentTest.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.Frame;

import org.junit.After;
import org.junit.Test;

public class AreaZoomModeTest {
    /**
     * Each `show` opens a frame, so frames are disposed after every test to keep later tests from
     * seeing them.
     */
    @After
    public void closeWindows() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    /**
     * Press, drag and release are sent in that order, at world points that are turned into canvas
     * pixels at the current zoom.
     */
    private static void drag(GraphComponent v, double x0, double y0, double x1, double y1) throws Exception {
        mouse(v, MOUSE_PRESSED, x0, y0);
        mouse(v, MOUSE_DRAGGED, x1, y1);
        mouse(v, MOUSE_RELEASED, x1, y1);
    }

    @Test
    public void draggedBoxBecomesTheView() throws Exception {
        final GraphComponent v = show(new GraphComponent(sample()));
        final AreaZoomMode mode = new AreaZoomMode();
        edt(() -> v.addViewMode(mode));
        double w = v.getCanvas().getWidth(), h = v.getCanvas().getHeight();
        // At the initial zoom of 1, the box is w/5 by h/4 world units; the canvas fits it 5 times
        // across and 4 times down, so the smaller factor, 4, is the new zoom.
        drag(v, 10, 20, 10 + w / 5, 20 + h / 4);
        // The view centers on the box's middle, half of its size past the press point.
        assertEquals(4, v.getZoom(), 0.05);
        assertEquals(10 + w / 10, v.getCenter().getX(), 0.5);
        assertEquals(20 + h / 8, v.getCenter().getY(), 0.5);
    }

    @Test
    public void smallBoxGrowsToTwentyPixelsAroundItsCenter() throws Exception {
        final GraphComponent v = show(new GraphComponent(sample()));
        edt(() -> {
            v.setZoom(2);
            v.addViewMode(new AreaZoomMode());
        });
        drag(v, 100, 50, 102, 51);
        // 20 pixels at zoom 2 are 10 units: the 2 x 1 box grows to 10 x 10 around (101, 50.5).
        double fit = Math.min(v.getCanvas().getWidth(), v.getCanvas().getHeight()) / 10.0;
        assertEquals(fit, v.getZoom(), 1e-9);
        assertEquals(101, v.getCenter().getX(), 0.5);
        assertEquals(50.5, v.getCenter().getY(), 0.5);
    }

    @Test
    public void clickWithoutDragAndInactiveModeLeaveTheView() throws Exception {
        final GraphComponent v = show(new GraphComponent(sample()));
        final AreaZoomMode mode = new AreaZoomMode();
        // Setting the area cursor shows on the component as soon as the mode is added.
        mode.setAreaCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        edt(() -> v.addViewMode(mode));
        assertEquals(Cursor.CROSSHAIR_CURSOR, v.getCursor().getType());
        mouse(v, MOUSE_PRESSED, 10, 10);
        mouse(v, MOUSE_RELEASED, 10, 10);
        assertEquals(1, v.getZoom(), 0);
        // Deactivating the mode restores the default cursor, and a later drag no longer changes
        // the zoom.
        edt(() -> mode.setActive(false));
        assertEquals(Cursor.DEFAULT_CURSOR, v.getCursor().getType());
        drag(v, 0, 0, 50, 50);
        assertEquals(1, v.getZoom(), 0);
    }
}

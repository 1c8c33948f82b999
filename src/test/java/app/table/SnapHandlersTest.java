/*
 * Checks SnapHandler objects from a grid, a bend controller, a shape and a snap-line solver.
 * adjustPoint moves the passed point in place, and the tests compare its int result with fixed
 * values. isValidMove is checked for the grid and bend handlers. The snap-line handler returns
 * bounds, or null when the move is out of reach.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.Test;

import app.geom.Point;

public class SnapHandlersTest {
    private static Point2D.Double at(double x, double y) {
        return new Point2D.Double(x, y);
    }

    @Test
    public void gridHandlerPutsThePointerOnTheNearestGridPoint() {
        SnapHandler grid = new GridSnapper(10).createSnapHandler(1);
        Point2D.Double p2 = at(0, 0);
        // With spacing 10, (12, 17) moves to the nearest grid point (10, 20).
        assertEquals(3, grid.adjustPoint(new Point(12, 17), p2, (byte) 0));
        assertEquals(at(10, 20), p2);
        p2 = at(20, 30);
        grid.adjustPoint(new Point(20, 30), p2, (byte) 0);
        // A point already on the grid stays where it is.
        assertEquals(at(20, 30), p2);
        assertTrue(grid.isValidMove(new Point(1, 1), new Point(1, 1), (byte) 0));
    }

    @Test
    public void gridWithoutSpacingLeavesThePoint() {
        SnapHandler off = new GridSnapper(0).createSnapHandler(1);
        Point2D.Double p2 = at(12, 17);
        // With spacing 0 the point is left alone and the result is 2, the byte passed in.
        assertEquals(2, off.adjustPoint(new Point(12, 17), p2, (byte) 2));
        assertEquals(at(12, 17), p2);
        assertFalse(off.isValidMove(new Point(1, 1), new Point(1, 1), (byte) 0));
    }

    @Test
    public void bendHandlerPutsTheBendOnTheZoomedGridThroughTheAnchor() {
        GraphComponent view = new GraphComponent();
        view.setZoom(2);
        BendController bends = new BendController(view, new Point(1, 1), 10);
        SnapHandler handler = bends.createSnapHandler(1, null, new Point(0, 0), new BendInfo(new Point(0, 0)));
        Point2D.Double p2 = at(8.5, 3.9);
        assertEquals(3, handler.adjustPoint(null, p2, (byte) 0));
        // With zoom 2 and anchor (1, 1), (8.5, 3.9) lands on (11, 6), 10 and 5 past the anchor.
        assertEquals(at(11, 6), p2);
        assertTrue(handler.isValidMove(null, new Point(11, 6), (byte) 0));
        // Adjusting the point again returns 0 and does not move it.
        assertEquals(0, handler.adjustPoint(null, p2, (byte) 0));
        assertEquals(at(11, 6), p2);
    }

    @Test
    public void shapeHandlerKeepsThePointInsideTheShape() {
        SnapHandler inside = new ShapeUpdater(new Rectangle2D.Double(0, 0, 10, 10)).createSnapHandler(1);
        Point2D.Double p2 = at(15, 5);
        assertEquals(1, inside.adjustPoint(null, p2, (byte) 0));
        // Rectangle 0..10: (15, 5) is pulled back to the edge at (10, 5) and the result is 1.
        assertEquals(at(10, 5), p2);
        p2 = at(4, 6);
        assertEquals(2, inside.adjustPoint(null, p2, (byte) 2));
        // A point inside is kept, and the result is the 2 passed in.
        assertEquals(at(4, 6), p2);
    }

    @Test
    public void snapLineHandlerMovesTheDraggedBoxOntoTheLine() {
        SnapLineSolver solver = new SnapLineSolver(new Rectangle2D.Double(5, 20, 10, 10));
        FixedSnapLine line = new FixedSnapLine(new GraphView(), 27, 4);
        SnapLineBase handler = solver.createHandler(1, null, 27, "guide", line);
        SnapContext drag = new SnapContext(new Point(100, 100));
        Animation snapped = handler.computeSnapBounds(drag, new Point(102, 104));
        // Box at (5, 20), dragged from (100, 100) to (102, 104): x follows the move to 7 and y
        // sits on the line at 27.
        assertEquals(new Rectangle(7, 27, 11, 1), snapped.getBounds());
        // A move 15 down gives no snap at all.
        assertNull(handler.computeSnapBounds(drag, new Point(102, 115)));
    }
}

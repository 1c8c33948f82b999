/*
 * Checks PathDragHandler on a bend at (5, 5). With axis byte 1, a move to (12, 30) keeps y at 5
 * and takes x, and the bend's draft records the new point and the bend's edge. calcPoint applies
 * the same rule, and the edge's second point follows it to (20, 5). With byte 3 and no bend, the
 * handler takes the pointer position unchanged.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.geom.Point2D;

import org.junit.Test;

import app.geom.Point;

public class PathDragTest {
    @Test
    public void draggingABendDraftsItsEdgeAlongTheFreeAxis() {
        BaseRenderer graph = new BaseRenderer();
        EdgeLabels edge = graph.getEdgeLabels(graph.createEdge(graph.createNode(), graph.createNode()));
        BendItem bend = edge.addBend(5, 5);
        PathDragHandler drag = new PathDragHandler(bend, new DecorationItem(edge), new Point(5, 5), (byte) 1);
        drag.moveTo(12, 30);
        assertEquals(new Point(12, 5), drag.current);
        assertEquals(new Point(12, 5), bend.draft.bend);
        assertSame(bend.getEdge(), bend.draft.edge);
        assertEquals(new Point(20, 5), drag.calcPoint(20, 40));
        assertEquals(new Point2D.Double(20, 5), edge.points()[1]);
        PathDragHandler free = new PathDragHandler(null, new DecorationItem(edge), new Point(5, 5), (byte) 3);
        free.moveTo(1, 2);
        assertEquals(new Point(1, 2), free.current);
    }
}

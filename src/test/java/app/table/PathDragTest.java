package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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
        assertEquals(20, bend.x, 0);
        new PathDragHandler(null, new DecorationItem(edge), new Point(5, 5), (byte) 3).moveTo(1, 2);
    }
}

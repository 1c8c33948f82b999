/*
 * Checks that width and height set through a `DimensionSinkAdapter` wrapped around a node's flags
 * change that node's size in the renderer.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.graph.GraphNode;
import app.util.DimensionSink;

public class DimensionSinkAdapterTest {
    @Test
    public void widthAndHeightReachTheNodeVisual() {
        BaseRenderer g = new BaseRenderer();
        GraphNode n = g.createNode();
        g.setSize(n, 10, 20);
        // The node starts at 10 x 20, so the asserted 80 x 30 can only come from the sink.
        DimensionSink sink = new DimensionSinkAdapter(g.getNodeFlags(n));
        sink.setWidth(80);
        sink.setHeight(30);
        assertEquals(80, g.getWidth(n), 0);
        assertEquals(30, g.getHeight(n), 0);
    }
}

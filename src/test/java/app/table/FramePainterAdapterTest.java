/*
 * Checks that `FramePainterAdapter` passes every paint callback to the wrapped `FramePainter` with
 * its index and its label or flag object unchanged, recording each call in a list.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FramePainterAdapterTest {
    @Test
    public void callbacksReachThePainterUnchanged() {
        final List calls = new ArrayList();
        // The painter records each call's kind, index and object, so the list shows both order and
        // arguments.
        PaintCallback callback = new FramePainterAdapter(new FramePainter() {
            public void paintNode(Graphics2D g, int index, EdgeLabels labels) {
                calls.add(Arrays.asList("node", index, labels));
            }

            public void paintSized(Graphics2D g, int index, Flags size) {
                calls.add(Arrays.asList("sized", index, size));
            }
        });
        BaseRenderer g = GraphComponentTest.sample();
        EdgeLabels edge = g.getEdgeLabels(g.firstEdge());
        Flags node = g.getNodeFlags(g.firstNode());
        // A null graphics is passed because the recording painter never draws.
        callback.paintNode(null, 2, edge);
        callback.paintSized(null, 5, node);
        assertEquals(Arrays.asList(Arrays.asList("node", 2, edge), Arrays.asList("sized", 5, node)), calls);
    }
}

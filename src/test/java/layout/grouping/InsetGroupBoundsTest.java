/*
 * Checks InsetGroupBounds, which computes a group's box as the bounding box of the given members
 * grown by insets. The default is 15 on each side, unless GROUP_NODE_INSETS_KEY supplies insets
 * for that group node.
 */
package layout.grouping;

import static org.junit.Assert.*;

import app.graph.GraphNode;
import app.graph.NodeList;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import layout.stages.LayoutGraph;
import org.junit.Test;

public class InsetGroupBoundsTest {
    private final LayoutGraph g = new LayoutGraph();
    private final GraphNode group = g.createNode(), a = g.createNode(), b = g.createNode(), other = g.createNode();
    private final NodeList members = new NodeList();

    {
        g.setLocation(a, 0, 0);
        g.setSize(a, 40, 20);
        g.setLocation(b, 100, 50);
        g.setSize(b, 20, 20);
        // other is never added to members, so its far position must not affect any box.
        g.setLocation(other, 500, 500);
        g.setSize(other, 10, 10);
        members.add(a);
        members.add(b);
    }

    @Test
    public void membersGrownByDefaultInsets() {
        // The members span x 0 to 120 and y 0 to 70; growing that by 15 on every side gives (-15,
        // -15, 150, 100). An empty list gives a 30 by 30 box around the origin.
        assertEquals(new Rectangle2D.Double(-15, -15, 150, 100), new InsetGroupBounds().getBounds(g, group, members));
        assertEquals(new Rectangle2D.Double(-15, -15, 30, 30), new InsetGroupBounds().getBounds(g, group, new NodeList()));
    }

    @Test
    public void perGroupMarginsReplaceTheInsets() {
        g.setAttribute(GroupingKeys.GROUP_NODE_INSETS_KEY, n -> n == group ? new Insets(1, 2, 3, 4) : null);
        InsetGroupBounds bounds = new InsetGroupBounds();
        // Insets are (top 1, left 2, bottom 3, right 4), so x = -2, y = -1, width 120 + 2 + 4 =
        // 126 and height 70 + 1 + 3 = 74.
        assertEquals(new Rectangle2D.Double(-2, -1, 126, 74), bounds.getBounds(g, group, members));
        // The key yields null for a, so the default insets apply.
        assertEquals(new Rectangle2D.Double(-15, -15, 150, 100), bounds.getBounds(g, a, members));
        // Without a data key, the per-group insets are no longer read.
        bounds.setDataKey(null);
        assertEquals(new Rectangle2D.Double(-15, -15, 150, 100), bounds.getBounds(g, group, members));
    }
}

/*
 * Checks how a VisibilityPolicy judges items of a sample graph against per-kind modes. In show
 * mode an item counts as visible while its flag is on, in hide mode while it is off, and NO_MODE
 * ignores the flag. Labels, ports, bends, edge items and decorations are judged by their owners'
 * flags under their own kind's mode. Each test builds a fresh sample through
 * GraphComponentTest.sample(), so flag changes made in one test never reach the other.
 */
package app.table;

import static app.table.VisibilityPolicy.*;
import static org.junit.Assert.*;

import org.junit.Test;

import app.graph.Edge;
import app.graph.GraphNode;

public class VisibilityPolicyTest {
    @Test
    public void showModeAcceptsShownItemsAndHideModeHiddenOnes() {
        BaseRenderer g = GraphComponentTest.sample();
        GraphNode a = g.firstNode();
        Edge ab = g.firstEdge();
        VisibilityPolicy show = new VisibilityPolicy(g);
        // With every mode set to HIDE_MODE, this policy accepts exactly the items whose visible
        // flag is off.
        VisibilityPolicy hide = new VisibilityPolicy(g, HIDE_MODE, HIDE_MODE, HIDE_MODE, HIDE_MODE);
        assertTrue(show.isVisible(a) && show.isVisible(ab));
        assertFalse(hide.isVisible(a) || hide.isVisible(ab));
        g.getNodeFlags(a).setVisible(false);
        g.getEdgeLabels(ab).setVisible(false);
        assertFalse(show.isVisible(a) || show.isVisible(ab));
        assertTrue(hide.isVisible(a) && hide.isVisible(ab));
        // After node flags switch to NO_MODE, the hidden node is accepted again, so that mode
        // ignores the flag.
        show.setNodeFlags(NO_MODE);
        assertTrue(show.isVisible(a));
        // A plain string is not an item the policy recognises, so it is rejected.
        assertFalse(show.isVisible("no item"));
    }

    @Test
    public void itemsFollowTheirOwnersUnderTheirKindsFlags() {
        BaseRenderer g = GraphComponentTest.sample();
        Flags a = g.getNodeFlags(g.firstNode());
        EdgeLabels ab = g.getEdgeLabels(g.firstEdge());
        // Only the last kind is in hide mode; the asserts below show that labels fall under it,
        // while ports, bends, edge items and decorations fall under show mode.
        VisibilityPolicy p = new VisibilityPolicy(g, SHOW_MODE, SHOW_MODE, SHOW_MODE, HIDE_MODE);
        LabelItem label = a.getLabel(0);
        BendItem bend = ab.addBend(1, 2);
        PaddedLabelModel port = a.addPort("p");
        assertFalse(p.isVisible(label));
        a.setVisible(false);
        assertTrue(p.isVisible(label));
        assertTrue(p.isVisible(port) && p.isVisible(bend));
        assertTrue(p.isVisible(new EdgeItem(g.firstEdge())) && p.isVisible(new DecorationItem(ab)));
        ab.setVisible(false);
        // A port also has its own flag, which is checked alongside its node's flag; the bend
        // follows the now hidden edge ab.
        port.visible = false;
        assertFalse(p.isVisible(port) || p.isVisible(bend));
        assertFalse(p.isVisible(new EdgeItem(g.firstEdge())) || p.isVisible(new DecorationItem(ab)));
    }
}

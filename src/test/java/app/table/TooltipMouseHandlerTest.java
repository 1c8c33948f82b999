package app.table;

import static app.table.GraphComponentTest.*;
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static org.junit.Assert.*;

import java.awt.Frame;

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
        PaddedLabelModel port = new PaddedLabelModel();
        port.text = "port";
        ac.ports.add(port);
        mouse(v, MOUSE_MOVED, 300, 300);
        assertEquals("port", v.getToolTipText());
        g.getNodeFlags(g.firstNode()).labels.add(0, new LabelItem(g.getNodeFlags(g.firstNode()), "over A"));
        mouse(v, MOUSE_MOVED, 30, 15);
        assertEquals("over A", v.getToolTipText());
    }
}

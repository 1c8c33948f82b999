package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

import app.graph.Node2;

public class ViewPartsTest {
    @Test
    public void graphGoesOnTheClipboardAndComesBack() throws Exception {
        GraphPayload copied = new GraphPayload(Arrays.asList("a", "b"), Arrays.asList("a-b"));
        Clipboard clipboard = new Clipboard("test");
        copied.copyTo(clipboard);
        assertTrue(clipboard.isDataFlavorAvailable(GraphDataFlavors.dataFlavor()));
        assertSame(copied, clipboard.getData(GraphDataFlavors.dataFlavor()));
        try {
            clipboard.getData(DataFlavor.stringFlavor);
            fail();
        } catch (UnsupportedFlavorException expected) {
        }
    }

    @Test
    public void flagSetterSwitchesTheNodeFlagBetweenItsValues() {
        BaseRenderer graph = new BaseRenderer();
        Flags node = graph.getNodeFlags(graph.createNode());
        Switchable setter = new FlagSetter(node, true);
        setter.revert();
        assertTrue(node.flag);
        setter.apply();
        assertFalse(node.flag);
    }

    /** The colour the edge's line is painted in, half-way between its nodes. */
    private static int lineColour(EdgeLabels edge) {
        BufferedImage image = new BufferedImage(120, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        edge.paint(g);
        g.dispose();
        return image.getRGB(60, 5);
    }

    @Test
    public void targetToggleEnablesAndDisablesTheEdge() {
        BaseRenderer graph = new BaseRenderer();
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        graph.setSize(a, 10, 10);
        graph.setSize(b, 10, 10);
        graph.setLocation(b, 100, 0);
        EdgeLabels edge = graph.getEdgeLabels(graph.createEdge(a, b));
        Switchable off = new TargetToggle(edge, false);
        Switchable on = new TargetToggle(edge, true);
        off.apply();
        assertEquals(Color.LIGHT_GRAY.getRGB(), lineColour(edge));
        on.apply();
        assertEquals(Color.BLACK.getRGB(), lineColour(edge));
        on.revert();
        assertEquals(Color.LIGHT_GRAY.getRGB(), lineColour(edge));
    }

    @Test
    public void reloadTaskPutsTheEdgeBackAsItWasWhenMade() {
        BaseRenderer graph = new BaseRenderer();
        EdgeLabels edge = graph.getEdgeLabels(graph.createEdge(graph.createNode(), graph.createNode()));
        edge.addBend(5, 5);
        Task reload = new Owner(graph).saveState(edge);
        edge.addBend(9, 9);
        edge.setVisible(false);
        reload.execute();
        assertEquals(1, edge.bends.size());
        assertTrue(edge.isVisible());
        assertSame(edge, graph.getEdgeLabels(graph.firstEdge()));
    }

    @Test
    public void viewActionDispatchesCodeTwoWithItsSource() {
        ActionDispatcher dispatcher = new ActionDispatcher();
        final List seen = new ArrayList();
        dispatcher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                seen.add(e.getActionCommand());
                seen.add(e.getSource());
            }
        });
        JButton button = new JButton(dispatcher.createAction("Fit"));
        button.doClick();
        assertEquals(Arrays.asList("2", button), seen);
    }

    @Test
    public void lockedWorkspaceMovesItsToolsToTheNewView() {
        Workspace workspace = new Workspace();
        View2 first = new View2();
        View2 second = new View2();
        View2 third = new View2();
        workspace.setCurrentView(first);
        workspace.attach(first);
        workspace.setLocked(true);
        workspace.setCurrentView(second);
        assertEquals(Collections.singleton(second), workspace.attached);
        assertSame(second, Workspace.getCurrentView(workspace));
        workspace.setLocked(false);
        workspace.setCurrentView(third);
        assertEquals(Collections.singleton(second), workspace.attached);
        assertSame(third, Workspace.getCurrentView(workspace));
    }

    @Test
    public void keysSortByTheirValue() {
        BaseRenderer graph = new BaseRenderer();
        Node2 n = graph.createNode();
        SweepAccessMarker marker = new SweepAccessMarker();
        List entries = new ArrayList(Arrays.asList(new SweepEntry(3, n, marker),
                new SweepEntry(-1.5, n, marker), new SweepEntry(0, n, marker)));
        Collections.sort(entries);
        assertEquals(-1.5, ((SweepEntry) entries.get(0)).coordinate, 0);
        assertEquals(3, ((SweepEntry) entries.get(2)).coordinate, 0);

        List keys = new ArrayList(Arrays.asList(new DoubleKey(2), new ClampedDoubleKey(-4, 9, 9, true),
                new ClampedDoubleKey(1, -9, -9, false)));
        Collections.sort(keys);
        assertEquals(-4, ((DoubleKey) keys.get(0)).value, 0);
        assertEquals(2, ((DoubleKey) keys.get(2)).value, 0);
    }
}

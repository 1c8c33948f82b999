/*
 * Checks small view parts one at a time: a GraphPayload round trip through a Clipboard, and the
 * Switchable flag and edge toggles. It also covers a Task that restores an edge, an action that
 * dispatches a command with its source, a Workspace moving its tools when locked, and the ordering
 * of sweep and double keys.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

public class ViewPartsTest {
    @Test
    public void graphGoesOnTheClipboardAndComesBack() throws Exception {
        GraphPayload copied = new GraphPayload(Arrays.asList("a", "b"), Arrays.asList("a-b"));
        Clipboard clipboard = new Clipboard("test");
        copied.copyTo(clipboard);
        // The payload is offered under a DataFlavor for its own class and comes back as the same
        // object, but it is not offered as a string.
        assertSame(copied, clipboard.getData(new DataFlavor(GraphPayload.class, "Graph")));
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
        // Created with true, revert sets the flag to true and apply sets it to false.
        setter.revert();
        assertTrue(node.flag);
        setter.apply();
        assertFalse(node.flag);
    }

    private static boolean enabled(EdgeLabels edge) {
        // Reads the active field of the edge's state.
        return ((EdgeLabels.State) edge.getState()).active;
    }

    @Test
    public void targetToggleEnablesAndDisablesTheEdge() {
        BaseRenderer graph = new BaseRenderer();
        EdgeLabels edge = graph.getEdgeLabels(graph.createEdge(graph.createNode(), graph.createNode()));
        Switchable on = new TargetToggle(edge, true);
        // A separate toggle disables the edge first, so the effect of on can be seen.
        new TargetToggle(edge, false).apply();
        assertFalse(enabled(edge));
        on.apply();
        assertTrue(enabled(edge));
        on.revert();
        assertFalse(enabled(edge));
    }

    @Test
    public void reloadTaskPutsTheEdgeBackAsItWasWhenMade() {
        BaseRenderer graph = new BaseRenderer();
        EdgeLabels edge = graph.getEdgeLabels(graph.createEdge(graph.createNode(), graph.createNode()));
        edge.addBend(5, 5);
        // The state is saved while the edge has one bend, so execute drops the bend added
        // afterwards.
        Task reload = new Owner(graph).saveState(edge);
        edge.addBend(9, 9);
        reload.execute();
        assertEquals(1, edge.bends.size());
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
        // The command is the string "2" and the source is the clicked button.
        assertEquals(Arrays.asList("2", button), seen);
    }

    @Test
    public void lockedWorkspaceMovesItsToolsToTheNewView() {
        Workspace workspace = new Workspace();
        WorkspaceView first = new WorkspaceView();
        WorkspaceView second = new WorkspaceView();
        workspace.setCurrentView(first);
        workspace.attach(first);
        workspace.setLocked(true);
        // While locked, switching views moves the attached tools from first to second.
        workspace.setCurrentView(second);
        assertEquals(Collections.singleton(second), workspace.attached);
        workspace.setLocked(false);
        workspace.setCurrentView(first);
        // Once unlocked, switching back leaves them on second.
        assertEquals(Collections.singleton(second), workspace.attached);
    }

    @Test
    public void keysSortByTheirValue() {
        List entries = new ArrayList(Arrays.asList(new SweepEntry(3, null, null), new SweepEntry(-1.5, null, null)));
        // SweepEntry sorts ascending by coordinate, so -1.5 comes first.
        Collections.sort(entries);
        assertEquals(-1.5, ((SweepEntry) entries.get(0)).coordinate, 0);
        List keys = new ArrayList(Arrays.asList(new DoubleKey(2), new ClampedDoubleKey(-4, 9, 9, true)));
        // DoubleKey and ClampedDoubleKey compare with each other by value, so -4 sorts before 2.
        Collections.sort(keys);
        assertEquals(-4, ((DoubleKey) keys.get(0)).value, 0);
    }
}

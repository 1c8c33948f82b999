/*
 * Checks the RealizerConfigs registry from ClassRefs.getConfigurations. It stores maps of
 * components by name, looks components up by class and applies them to a ClassRefs visual.
 * Applying a configuration sets the visual's painter and calls its Selection, then invalidates and
 * repaints the view. view and selection record each call in events, in order. The registry is
 * shared across tests, so @After unregisters "round".
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

import app.table.paint.Painter;

public class RealizerConfigsTest {
    private final RealizerConfigs configs = ClassRefs.getConfigurations();
    private final List events = new ArrayList();
    private final JPanel view = new JPanel() {
        // Only the five-argument repaint is recorded; nothing is actually repainted.
        public void repaint(long tm, int x, int y, int w, int h) {
            events.add("repaint");
        }

        public void invalidate() {
            events.add("invalidate");
        }
    };
    private final Selection selection = new Selection() {
        public void apply(ClassRefs visual) {
            events.add("selection " + visual.config.name);
        }
    };

    @After
    public void unregisterAll() {
        configs.unregister("round");
    }

    @Test
    public void configurationsAreRegisteredLookedUpAndApplied() {
        Map round = configs.createMap();
        Painter painter = new Painter() {
        };
        round.put(Painter.class, painter);
        round.put(Selection.class, selection);
        configs.register("round", round);
        assertTrue(configs.getNames().contains("round"));
        assertSame(painter, configs.lookup("round", Painter.class));
        // lookup gives null both for a class that is not in the map and for a name that is not
        // registered.
        assertNull(configs.lookup("round", String.class));
        assertNull(configs.lookup("oval", Painter.class));

        ClassRefs visual = new ClassRefs(view);
        events.clear();
        configs.applyConfig(visual, "round");
        assertSame(painter, visual.config.painter);
        // The order is selection first, then invalidate, then repaint.
        assertEquals("[selection round, invalidate, repaint]", events.toString());
        configs.applyConfig(visual, "round");
        // Applying the name the visual already has records nothing further.
        assertEquals(3, events.size());
    }

    @Test
    public void unknownNamesAndWrongComponentsAreRefused() {
        ClassRefs visual = new ClassRefs(view);
        try {
            configs.applyConfig(visual, "oval");
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("\"oval\""));
            // A failed apply leaves the visual on its DEFAULT configuration.
            assertEquals("DEFAULT", visual.config.name);
        }
        Map wrong = configs.createMap();
        // A Selection stored under the Painter key makes register throw ClassCastException and
        // leaves the name unregistered.
        wrong.put(Painter.class, selection);
        try {
            configs.register("round", wrong);
            fail();
        } catch (ClassCastException expected) {
            assertFalse(configs.getNames().contains("round"));
        }
    }
}

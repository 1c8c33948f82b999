/*
 * Checks the shared RouterRegistry from GraphView.getRouterRegistry. Settings maps built from
 * getDefaultSettingsMap are registered by name and read back by class. They are applied to a
 * GraphView, which installs them, runs the Allocator and then invalidates the view. register
 * rejects maps that lack a PathCalculator or a BendHandler. Both names are unregistered after each
 * test, since the registry outlives it.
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

import org.junit.After;
import org.junit.Test;

public class RouterRegistryTest {
    private final RouterRegistry registry = GraphView.getRouterRegistry();
    private final List allocated = new ArrayList();
    private final Allocator allocator = new Allocator() {
        public void allocate(GraphView view) {
            // Records the settings name current when allocate runs, which shows apply installs the
            // settings before allocating.
            allocated.add(GraphView.getRouterSettings(view).name);
        }
    };

    @After
    public void unregisterAll() {
        registry.unregister("orthogonal");
        registry.unregister("polyline");
    }

    @Test
    public void settingsRegisteredUnderTwoNamesAreLookedUpAndApplied() {
        Map orthogonal = registry.getDefaultSettingsMap();
        orthogonal.put(Allocator.class, allocator);
        LineStyle lineStyle = new LineStyle() {
        };
        orthogonal.put(LineStyle.class, lineStyle);
        registry.register("orthogonal", orthogonal);
        registry.register("polyline", registry.getDefaultSettingsMap());
        assertTrue(registry.getNames().contains("polyline"));
        assertSame(lineStyle, registry.get("orthogonal", LineStyle.class));
        // Unchanged defaults carry a DefaultBendHandler.
        assertTrue(registry.get("polyline", BendHandler.class) instanceof DefaultBendHandler);
        assertNull(registry.get("curved", BendHandler.class));

        GraphView view = new GraphView() {
            public void invalidate() {
                allocated.add("invalidate");
            }
        };
        // A new view starts on the DEFAULT settings.
        assertEquals("DEFAULT", GraphView.getRouterSettings(view).name);
        registry.apply(view, "orthogonal");
        assertSame(lineStyle, GraphView.getRouterSettings(view).lineStyle);
        // The allocator already sees "orthogonal", and invalidate comes after it.
        assertEquals("[orthogonal, invalidate]", allocated.toString());
        registry.apply(view, "orthogonal");
        // Applying the same name again does nothing.
        assertEquals(2, allocated.size());
        registry.apply(view, "polyline");
        assertEquals("polyline", GraphView.getRouterSettings(view).name);
        registry.unregister("polyline");
        assertFalse(registry.getNames().contains("polyline"));
        try {
            registry.apply(view, "polyline");
            fail();
        } catch (IllegalArgumentException expected) {
            // Applying an unregistered name throws and leaves the view on its previous settings.
            assertEquals("polyline", GraphView.getRouterSettings(view).name);
        }
    }

    @Test
    public void settingsWithoutPathCalculatorOrBendHandlerAreRefused() {
        registry.register("polyline", registry.getDefaultSettingsMap());
        // Kept to show that the refused registrations below leave the existing "polyline" entry
        // untouched.
        Object before = registry.get("polyline", PathCalculator.class);
        Map map = registry.getDefaultSettingsMap();
        map.remove(PathCalculator.class);
        assertRefused("Need PathCalculator instance!", map);
        map = registry.getDefaultSettingsMap();
        map.remove(BendHandler.class);
        assertRefused("Need BendHandler instance!", map);
        assertSame(before, registry.get("polyline", PathCalculator.class));
    }

    /**
     * register must throw IllegalArgumentException with exactly this message.
     */
    private void assertRefused(String message, Map map) {
        try {
            registry.register("polyline", map);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(message, expected.getMessage());
        }
    }
}

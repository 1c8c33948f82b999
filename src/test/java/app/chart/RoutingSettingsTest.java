/*
 * Tests RoutingSettings. applyStyle(true) turns on the default style, and copy carries over fixed
 * ports, minimum length and recursive edge style while sharing the style flags object.
 * Out-of-range values throw IllegalArgumentException and leave the defaults 10.0 and 0 in place.
 */
package app.chart;

import static org.junit.Assert.*;

import org.junit.Test;

public class RoutingSettingsTest {
    @Test
    public void settingsAreValidatedStyledAndCopied() {
        RoutingSettings s = new RoutingSettings();
        assertFalse(s.isDefaultStyle());
        s.applyStyle(true);
        assertTrue(s.isDefaultStyle());
        s.setMinLength(30);
        s.setRecursiveEdgeStyle(RoutingSettings.STYLE_ALTERNATE);
        s.setFixedPorts(true);
        RoutingSettings c = s.copy();
        assertTrue(c.getFixedPorts());
        assertEquals(30.0, c.getMinLength(), 0);
        // STYLE_ALTERNATE is expected to read back as 1.
        assertEquals(1, c.getRecursiveEdgeStyle());
        // the style flags are shared, not duplicated
        assertSame(s.getStyleFlags(), c.getStyleFlags());
    }

    @Test
    public void invalidValuesAreRejected() {
        RoutingSettings s = new RoutingSettings();
        try {
            s.setMinDistance(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            s.setRecursiveEdgeStyle(3);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(10.0, s.getMinDistance(), 0);
        assertEquals(0, s.getRecursiveEdgeStyle());
    }
}

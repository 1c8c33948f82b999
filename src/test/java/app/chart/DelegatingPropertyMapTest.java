/*
 * Checks that an IntAccessor taken from a DelegatingPropertyMap writes its value into the backing
 * EdgeMap under the same key. A map built with null as its second argument gives an accessor that
 * reports itself unavailable and throws IllegalStateException when read.
 */
package app.chart;

import static org.junit.Assert.*;

import app.graph.EdgeMap;
import layout.stages.LayoutGraph;
import org.junit.Test;

public class DelegatingPropertyMapTest {
    @Test
    public void propertyMapReadsAndWritesThroughTheDataMap() {
        EdgeMap data = new LayoutGraph().createEdgeMap();
        DelegatingPropertyMap map = new DelegatingPropertyMap(data, data);
        IntAccessor a = (IntAccessor)map.get("k");
        a.setValue(5);
        assertEquals(5, a.getValue());
        assertEquals(5, data.getInt("k"));
        assertEquals(0, map.getInt("k"));
        IntAccessor none = (IntAccessor)new DelegatingPropertyMap(data, null).get("k");
        assertFalse(none.isAvailable());
        try {
            none.getValue();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}

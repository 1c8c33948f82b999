package graph.util;

import static org.junit.Assert.*;

import app.graph.AttributeMap;
import app.graph.Edge;
import app.graph.EdgeSet;
import app.graph.Node2;
import org.junit.Test;

public class SelectionCacheTest {
   @Test
   public void hiddenEdgesComeBackOnRestore() {
      AttributeMap g = new AttributeMap();
      Node2 a = g.createNode(), b = g.createNode();
      Edge e1 = g.createEdge(a, b), e2 = g.createEdge(a, b), e3 = g.createEdge(b, a);
      g.removeEdge(e3);
      EdgeSet set = new EdgeSet();
      set.add(e1);
      set.add(e3);
      SelectionCache cache = new SelectionCache(g);
      cache.hide(set);
      assertEquals(1, g.edgeCount());
      assertFalse(g.contains(e1));
      cache.restore();
      // only what the cache hid comes back
      assertTrue(g.contains(e1));
      assertFalse(g.contains(e3));
      assertSame(e2, a.firstOutEdge());
   }
}

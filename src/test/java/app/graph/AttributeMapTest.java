package app.graph;

import static org.junit.Assert.*;

import org.junit.Test;

public class AttributeMapTest {
   private final AttributeMap g = new AttributeMap();
   private final Node2 a = g.createNode(), b = g.createNode(), c = g.createNode();
   private final Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c), ac = g.createEdge(a, c);

   @Test
   public void edgeChainsAndEnds() {
      assertSame(ab, a.firstOutEdge());
      assertSame(ac, ab.nextOutEdge());
      assertNull(ac.nextOutEdge());
      assertSame(bc, c.firstInEdge());
      assertSame(ac, bc.nextInEdge());
      assertSame(a, ab.opposite(b));
      Edge loop = g.createEdge(c, c);
      assertSame(c, loop.opposite(c));
      assertEquals(4, c.degree());
      // a self-loop is given once among the node's edges
      int n = 0;
      for (EdgeCursor ec = c.edges(); ec.ok(); ec.next()) {
         n++;
      }
      assertEquals(3, n);
   }

   @Test
   public void hideAndRestore() {
      g.removeEdge(ab);
      assertFalse(g.contains(ab));
      assertSame(a, ab.source());
      assertSame(ac, a.firstOutEdge());
      assertEquals(1, b.degree());
      g.reinsertEdge(ab);
      assertSame(ab, ac.nextOutEdge());
      // a removed node takes its edges; the others are renumbered densely
      g.removeNode(a);
      assertEquals(1, g.edgeCount());
      assertEquals(0, b.index());
      assertEquals(1, c.index());
      g.reinsertNode(a);
      assertEquals(2, a.index());
      assertEquals(0, a.degree());
      g.reinsertEdge(ac);
      assertSame(ac, c.firstInEdge().nextInEdge());
   }

   @Test
   public void cursorsKeepTheirSequenceWhileTheGraphChanges() {
      EdgeCursor ec = g.edges();
      for (; ec.ok(); ec.next()) {
         g.removeEdge(ec.edge());
      }
      assertEquals(0, g.edgeCount());
      ec.toFirst();
      assertSame(ab, ec.edge());
   }

   @Test
   public void keyedDataHasOneStoreAndMapsConvert() {
      AttributeValues v = key -> key == a ? Boolean.TRUE : null;
      g.setAttribute("k", v);
      // written under one name, read under every other
      assertSame(v, g.get("k"));
      assertSame(v, g.getValues("k"));
      assertSame(v, g.getDataProvider("k"));
      g.removeAttribute("k");
      assertNull(g.get("k"));

      EdgeMap m = g.createEdgeMap();
      m.setDouble(ab, 1.5);
      m.set(ac, "x");
      assertEquals(1, m.getInt(ab));
      assertEquals(0.0, m.getDouble(ac), 0);
      g.disposeEdgeMap(m);
      assertNull(m.get(ac));
   }

   @Test
   public void listsAndCells() {
      Adjacency list = new Adjacency();
      list.add("y");
      Label cell = list.append("y");
      // a cell is removed as a cell, whatever equals says
      assertTrue(list.remove(cell));
      assertEquals(1, list.size());

      NodeList nodes = new NodeList(java.util.Arrays.asList(c, a));
      assertSame(c, nodes.groupNode());

      EdgeSet edges = new EdgeSet(g.edges(), key -> key != bc ? Boolean.TRUE : null);
      assertEquals(2, edges.size());
      edges.push(bc);
      assertSame(bc, edges.firstEdge());
   }
}

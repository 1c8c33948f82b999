package app.graph;

import static org.junit.Assert.*;

import org.junit.Test;

public class AttributeMapTest {
   private final AttributeMap g = new AttributeMap();
   private final Node2 a = g.createNode(), b = g.createNode(), c = g.createNode();
   private final Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c), ac = g.createEdge(a, c);

   private static int count(EdgeCursor ec) {
      int n = 0;
      for (; ec.ok(); ec.next()) {
         n++;
      }
      return n;
   }

   @Test
   public void graphEdits() {
      assertEquals(3, g.nodeCount());
      assertEquals(3, g.edgeCount());
      assertSame(ab, a.firstOutEdge());
      assertSame(ac, ab.nextOutEdge());
      assertNull(ac.nextOutEdge());
      assertSame(bc, c.firstInEdge());
      assertSame(ac, bc.nextInEdge());
      assertEquals(2, b.degree());
      assertSame(a, ab.opposite(b));
      assertSame(b, ab.getTarget());
      Edge loop = g.createEdge(c, c);
      assertTrue(loop.isSelfLoop());
      assertTrue(loop.isRouted());
      assertFalse(ab.isPortRelevant());
      assertSame(c, loop.opposite(c));
      assertEquals(4, c.degree());
      // a self-loop is given once among the node's edges
      assertEquals(3, count(c.edges()));
      assertSame(g, c.getGraph());
   }

   @Test
   public void hideAndRestore() {
      g.removeEdge(ab);
      assertFalse(g.contains(ab));
      assertTrue(ab.isHidden());
      assertSame(a, ab.source());
      assertSame(ac, a.firstOutEdge());
      assertEquals(1, b.degree());
      g.reinsertEdge(ab);
      assertTrue(g.contains(ab));
      assertSame(ab, ac.nextOutEdge());
      // a removed node takes its edges; the others are renumbered densely
      g.removeNode(a);
      assertEquals(2, g.nodeCount());
      assertEquals(1, g.edgeCount());
      assertEquals(0, b.index());
      assertEquals(1, c.index());
      assertFalse(g.contains(ac));
      g.reinsertNode(a);
      assertEquals(2, a.index());
      assertEquals(0, a.degree());
      g.reinsertEdge(ac);
      assertEquals(2, g.edgeCount());
      assertSame(ac, c.firstInEdge().nextInEdge());
      assertEquals(2, g.edgeArray().length);
   }

   @Test
   public void cursorsAreSnapshotsWithOneProtocol() {
      EdgeCursor ec = g.edges();
      // removing edges while walking: the cursor keeps its sequence
      for (; ec.valid(); ec.advance()) {
         g.removeEdge(ec.edge());
      }
      assertFalse(ec.hasNext());
      assertEquals(0, g.edgeCount());
      ec.rewind();
      assertSame(ab, ec.current());
      ec.next();
      ec.toFirst();
      assertSame(ab, ec.edge());
      NodeCursor nc = g.nodes();
      nc.next();
      assertSame(b, nc.current());
      assertSame(b, nc.node());
   }

   @Test
   public void oneKeyedDataStore() {
      AttributeValues v = key -> key == a ? Boolean.TRUE : null;
      g.setAttribute("k", v);
      assertSame(v, g.get("k"));
      assertSame(v, g.getValues("k"));
      assertSame(v, g.getDataProvider("k"));
      assertTrue(g.getAttribute("k").getBool(a));
      assertFalse(v.getBool(b));
      AttributeValues w = key -> 7;
      g.put("k", w);
      assertSame(w, g.getAttribute("k"));
      assertEquals(7, w.getInt(a));
      assertEquals(7.0, w.getDouble(a), 0);
      g.removeAttribute("k");
      assertNull(g.get("k"));
   }

   @Test
   public void edgeMaps() {
      EdgeMap m = g.createEdgeMap();
      m.setDouble(ab, 1.5);
      m.setInt(bc, 3);
      m.set(ac, "x");
      assertEquals(1.5, m.getDouble(ab), 0);
      assertEquals(3, m.getInt(bc));
      assertEquals(1, m.getInt(ab));
      assertEquals("x", m.get(ac));
      assertEquals(0.0, m.getDouble(ac), 0);
      g.disposeEdgeMap(m);
      assertNull(m.get(ac));
   }

   @Test
   public void listsAndCells() {
      Adjacency list = new Adjacency();
      list.add("x");
      Label cell = list.append("y");
      assertEquals(2, list.size());
      // a cell is removed as a cell, whatever equals says
      assertTrue(list.remove(cell));
      assertEquals(1, list.size());
      list.removeCell(list.firstCell());
      assertTrue(list.isEmpty());
      assertNull(list.firstCell());

      NodeList nodes = new NodeList(java.util.Arrays.asList(c, a));
      nodes.add(b);
      assertSame(c, nodes.groupNode());
      assertSame(c, nodes.pop());
      assertSame(a, nodes.nodes().node());

      EdgeSet edges = new EdgeSet(g.edges(), key -> key != bc ? Boolean.TRUE : null);
      assertEquals(2, edges.size());
      edges.push(bc);
      assertSame(bc, edges.firstEdge());
      EdgeSet copy = new EdgeSet(edges);
      copy.sort((x, y) -> ((Edge) x).target().index() - ((Edge) y).target().index());
      assertSame(ab, copy.firstEdge());
   }
}

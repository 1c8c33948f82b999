/*
 * Keeps nodes and edges in lists and threads each edge into a doubly linked out-chain at its
 * source and an in-chain at its target, with degree counters kept by link and unlink. Removal sets
 * a hidden flag and unlinks the edge but keeps its ends, so reinsertion relinks it at the chain
 * tails; node indexes stay dense by renumbering. Cursors and iterators walk copies of the lists,
 * and keyed data lives in one hash map behind several method names.
 */
package app.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A directed graph whose nodes and edges can be removed and reinserted, with a registry of keyed
 * data (one store behind all the accessor names).
 */
public class AttributeMap implements AttributedGraph {
   private final ArrayList nodes = new ArrayList();
   private final ArrayList edges = new ArrayList();
   private final HashMap data = new HashMap();

   public GraphNode createNode() {
      GraphNode n = new GraphNode(this);
      n.index = nodes.size();
      nodes.add(n);
      return n;
   }

   public Edge createEdge(GraphNode source, GraphNode target) {
      Edge e = new Edge(source, target);
      link(e);
      edges.add(e);
      return e;
   }

   // ---- hide and reinsert

   /** Removes the edge; it keeps its ends and can be reinserted. */
   public void removeEdge(Edge e) {
      // Skips edges that are already hidden, so a second call does not decrement the degrees
      // again.
      if (!e.hidden && e.source.graph == this) {
         unlink(e);
         edges.remove(e);
         e.hidden = true;
      }
   }

   /** Puts a removed edge back, at the end of its ends' chains. */
   public void reinsertEdge(Edge e) {
      if (e.hidden) {
         e.hidden = false;
         link(e);
         edges.add(e);
      }
   }

   /** Removes the node together with its edges; the edges are reinserted on their own. */
   public void removeNode(GraphNode n) {
      if (n.hidden) {
         return;
      }
      // The cursor walks a copy, so unlinking during the walk is harmless; a self-loop is listed
      // once and so is removed once.
      for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
         removeEdge(ec.edge());
      }
      // Removes by position, then renumbers: with nodes 0 to 3, removing index 1 shifts the former
      // 2 and 3 to 1 and 2.
      nodes.remove(n.index);
      for (int i = n.index; i < nodes.size(); i++) {
         ((GraphNode) nodes.get(i)).index = i;
      }
      n.hidden = true;
   }

   public void reinsertNode(GraphNode n) {
      if (n.hidden) {
         n.hidden = false;
         // Reinserted nodes go last; in that example the node gets index 3, not its old 1.
         n.index = nodes.size();
         nodes.add(n);
      }
   }

   /** Moves the ends of e; note the order: new target first. */
   public void setEdgeEnds(Edge e, GraphNode newTarget, GraphNode newSource) {
      // Unlink uses the old ends, so it must run before they change; a hidden edge sits in no
      // chain and is left unlinked.
      boolean in = !e.hidden;
      if (in) {
         unlink(e);
      }
      e.source = newSource;
      e.target = newTarget;
      if (in) {
         link(e);
      }
   }

   private void link(Edge e) {
      GraphNode s = e.source, t = e.target;
      e.nextOut = null;
      // Appends at the tail: e points back to the old last edge, which now points forward to e, or
      // e becomes first when the chain was empty.
      e.prevOut = s.lastOut;
      if (s.lastOut == null) {
         s.firstOut = e;
      } else {
         s.lastOut.nextOut = e;
      }
      s.lastOut = e;
      s.outDegree++;
      e.nextIn = null;
      e.prevIn = t.lastIn;
      if (t.lastIn == null) {
         t.firstIn = e;
      } else {
         t.lastIn.nextIn = e;
      }
      t.lastIn = e;
      t.inDegree++;
   }

   private void unlink(Edge e) {
      GraphNode s = e.source, t = e.target;
      if (e.prevOut == null) {
         s.firstOut = e.nextOut;
      } else {
         e.prevOut.nextOut = e.nextOut;
      }
      if (e.nextOut == null) {
         s.lastOut = e.prevOut;
      } else {
         e.nextOut.prevOut = e.prevOut;
      }
      s.outDegree--;
      if (e.prevIn == null) {
         t.firstIn = e.nextIn;
      } else {
         e.prevIn.nextIn = e.nextIn;
      }
      if (e.nextIn == null) {
         t.lastIn = e.prevIn;
      } else {
         e.nextIn.prevIn = e.prevIn;
      }
      t.inDegree--;
      // Cleared so that a later link starts from fresh pointers and no stale neighbour is kept.
      e.prevOut = e.nextOut = e.prevIn = e.nextIn = null;
   }

   // ---- reading the structure

   public boolean contains(Edge e) {
      return !e.hidden && e.source.graph == this;
   }

   public int nodeCount() {
      return nodes.size();
   }

   public int edgeCount() {
      return edges.size();
   }

   /** Size for arrays indexed by {@link GraphNode#index()}. */
   public int nodeArraySize() {
      // Equals nodeCount because indexes are kept dense.
      return nodeCount();
   }

   public NodeCursor nodes() {
      return new ArrayCursor.Nodes(nodes.toArray());
   }

   public EdgeCursor edges() {
      return new ArrayCursor.Edges(edges.toArray());
   }

   public Iterator nodeIterator() {
      return new ArrayList(nodes).iterator();
   }

   public Edge[] edgeArray() {
      return (Edge[]) edges.toArray(new Edge[0]);
   }

   public EdgeMap createEdgeMap() {
      return new DataMap();
   }

   public void disposeEdgeMap(EdgeMap map) {
      ((DataMap) map).clear();
   }

   // ---- keyed data

   public AttributeValues getAttribute(Object key) {
      return (AttributeValues) data.get(key);
   }

   public AttributeValues get(Object key) {
      return getAttribute(key);
   }

   public AttributeValues getValues(Object key) {
      return getAttribute(key);
   }

   public AttributeValues getDataProvider(Object key) {
      return getAttribute(key);
   }

   public void setAttribute(Object key, AttributeValues values) {
      data.put(key, values);
   }

   public void put(Object key, AttributeValues values) {
      setAttribute(key, values);
   }

   public void removeAttribute(Object key) {
      data.remove(key);
   }
}

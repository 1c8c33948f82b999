package graph.util;

import app.graph.AttributeMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeSet;
import app.graph.GraphNode;
import app.graph.NodeCursor;
import app.graph.NodeList;

import java.util.HashSet;
import java.util.Stack;

/**
 * Marks a part of one graph's nodes and edges, and hides edges of the graph until
 * {@link #restore()}.
 */
public class SelectionCache {
   private final AttributeMap graph;
   private HashSet selected = new HashSet();
   private final Stack hidden = new Stack();

   public SelectionCache(AttributeMap graph) {
      this.graph = graph;
   }

   /** Unmarks everything. */
   public void clear() {
      selected.clear();
   }

   public void select(GraphNode n, boolean on) {
      if (on) {
         selected.add(n);
      } else {
         selected.remove(n);
      }
   }

   public void select(NodeList nodes, boolean on) {
      for (NodeCursor nc = nodes.cursor(); nc.ok(); nc.next()) {
         select(nc.node(), on);
      }
   }

   public void selectEdge(Edge e) {
      selected.add(e);
   }

   /** Releases the marks; the cache is not used afterwards. */
   public void dispose() {
      selected = new HashSet();
   }

   /** Removes those edges of the set that are in the graph. */
   public void hide(EdgeSet edges) {
      for (EdgeCursor ec = edges.cursor(); ec.ok(); ec.next()) {
         Edge e = ec.edge();
         if (graph.contains(e)) {
            graph.removeEdge(e);
            hidden.push(e);
         }
      }
   }

   /** Reinserts every hidden edge, last hidden first. */
   public void restore() {
      while (!hidden.isEmpty()) {
         graph.reinsertEdge((Edge) hidden.pop());
      }
   }
}

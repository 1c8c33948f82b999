/*
 * A cursor over nodes; current gives the same GraphNode as node.
 */
package app.graph;

public interface NodeCursor extends ItemCursor {
   GraphNode node();

   default GraphNode current() {
      return node();
   }
}

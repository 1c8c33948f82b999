package app.graph;

import java.util.Collection;

public class NodeList extends Adjacency {
   public NodeList() {
   }

   public NodeList(Collection nodes) {
      super(nodes);
   }

   /** Removes and returns the first node. */
   public GraphNode pop() {
      return (GraphNode) remove(0);
   }

   /** The first node of the list. */
   public GraphNode firstNode() {
      return (GraphNode) firstElement();
   }

   public NodeCursor cursor() {
      return new ArrayCursor.Nodes(toArray());
   }

   public NodeCursor nodes() {
      return cursor();
   }
}

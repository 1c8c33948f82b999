package app.graph;

import java.util.Collection;

public class NodeList extends Adjacency {
   public NodeList() {
   }

   public NodeList(Collection nodes) {
      super(nodes);
   }

   /** Removes and returns the first node. */
   public Node2 pop() {
      return (Node2) remove(0);
   }

   /** The first node of the list. */
   public Node2 groupNode() {
      return (Node2) firstElement();
   }

   public NodeCursor cursor() {
      return new ArrayCursor.Nodes(toArray());
   }

   public NodeCursor nodes() {
      return cursor();
   }
}

package app.graph;

/**
 * A node of an {@link AttributeMap}, with its chains of outgoing and incoming edges.
 */
public abstract class Node {
   AttributeMap graph;
   int index = -1;
   boolean hidden;
   Edge firstOut, lastOut, firstIn, lastIn;
   int outDegree, inDegree;

   Node(AttributeMap graph) {
      this.graph = graph;
   }

   /** The first outgoing edge, or null; the chain goes on with {@link Edge#nextOutEdge()}. */
   public Edge firstOutEdge() {
      return firstOut;
   }

   /** The first incoming edge, or null; the chain goes on with {@link Edge#nextInEdge()}. */
   public Edge firstInEdge() {
      return firstIn;
   }
}

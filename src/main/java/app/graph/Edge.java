package app.graph;

/**
 * A directed edge. It keeps its ends while it is removed from its graph.
 */
public class Edge {
   Node2 source, target;
   Edge prevOut, nextOut, prevIn, nextIn;
   boolean hidden;

   Edge(Node2 source, Node2 target) {
      this.source = source;
      this.target = target;
   }

   public Node2 source() {
      return source;
   }

   public Node2 target() {
      return target;
   }

   public Node2 getSource() {
      return source();
   }

   public Node2 getTarget() {
      return target();
   }

   public Node2 sourceNode() {
      return source();
   }

   /** The other end; n itself for a self-loop. */
   public Node2 opposite(Node2 n) {
      return n == source ? target : source;
   }

   public boolean isSelfLoop() {
      return source == target;
   }

   /**
    * True when both ends lie on one node (a self-loop), so the port sides of its two ends must be
    * told apart.
    */
   public boolean isRouted() {
      return isSelfLoop();
   }

   public boolean isPortRelevant() {
      return isRouted();
   }

   /** True while the edge is removed from its graph. */
   public boolean isHidden() {
      return hidden;
   }

   /** The next edge in the source's out-chain, or null. */
   public Edge nextOutEdge() {
      return nextOut;
   }

   /** The next edge in the target's in-chain, or null. */
   public Edge nextInEdge() {
      return nextIn;
   }
}

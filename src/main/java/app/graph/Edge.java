package app.graph;

/**
 * A directed edge. It keeps its ends while it is removed from its graph.
 */
public class Edge {
   GraphNode source, target;
   Edge prevOut, nextOut, prevIn, nextIn;
   boolean hidden;

   Edge(GraphNode source, GraphNode target) {
      this.source = source;
      this.target = target;
   }

   public GraphNode source() {
      return source;
   }

   public GraphNode target() {
      return target;
   }

   public GraphNode getSource() {
      return source();
   }

   public GraphNode getTarget() {
      return target();
   }

   public GraphNode sourceNode() {
      return source();
   }

   /** The other end; n itself for a self-loop. */
   public GraphNode opposite(GraphNode n) {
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

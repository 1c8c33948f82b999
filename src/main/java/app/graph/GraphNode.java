package app.graph;

import java.util.ArrayList;

/**
 * The node type graphs create.
 */
public class GraphNode extends Node {
   GraphNode(AttributeMap graph) {
      super(graph);
   }

   /** Dense index, 0 to nodeCount - 1 among the nodes that are in the graph. */
   public int index() {
      return index;
   }

   /** Number of edges at this node; a self-loop counts twice. */
   public int degree() {
      return outDegree + inDegree;
   }

   /** The outgoing edges, then the incoming ones; a self-loop is given once. */
   public EdgeCursor edges() {
      ArrayList list = new ArrayList();
      for (Edge e = firstOut; e != null; e = e.nextOut) {
         list.add(e);
      }
      for (Edge e = firstIn; e != null; e = e.nextIn) {
         if (!e.isSelfLoop()) {
            list.add(e);
         }
      }
      return new ArrayCursor.Edges(list.toArray());
   }

   public EdgeCursor edgeCursor() {
      return edges();
   }

   public AttributeMap getGraph() {
      return graph;
   }

   public AttributeMap graph() {
      return getGraph();
   }
}

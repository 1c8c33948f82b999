package app.graph;

public class EdgeSet extends Adjacency {
   public EdgeSet() {
   }

   public EdgeSet(EdgeSet edges) {
      super(edges);
   }

   /** The edges of the cursor for which flags.getBool is true. */
   public EdgeSet(EdgeCursor ec, AttributeValues flags) {
      for (; ec.ok(); ec.next()) {
         if (flags.getBool(ec.edge())) {
            add(ec.edge());
         }
      }
   }

   /** Adds e at the front. */
   public void push(Edge e) {
      insertElementAt(e, 0);
   }

   public Edge firstEdge() {
      return (Edge) firstElement();
   }

   public EdgeCursor cursor() {
      return new ArrayCursor.Edges(toArray());
   }

   public EdgeCursor edges() {
      return cursor();
   }
}

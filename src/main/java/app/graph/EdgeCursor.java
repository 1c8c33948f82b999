package app.graph;

public interface EdgeCursor extends ItemCursor {
   Edge edge();

   /** Back to the first edge. */
   void toFirst();

   default void rewind() {
      toFirst();
   }

   default Edge current() {
      return edge();
   }
}

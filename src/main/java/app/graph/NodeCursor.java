package app.graph;

public interface NodeCursor extends ItemCursor {
   Node2 node();

   default Node2 current() {
      return node();
   }
}

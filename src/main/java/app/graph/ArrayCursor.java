package app.graph;

/**
 * Cursor over a snapshot of items, so the graph may change while it is used.
 */
class ArrayCursor {
   final Object[] items;
   int pos;

   ArrayCursor(Object[] items) {
      this.items = items;
   }

   public boolean ok() {
      return pos < items.length;
   }

   public void next() {
      pos++;
   }

   public void toFirst() {
      pos = 0;
   }

   static class Edges extends ArrayCursor implements EdgeCursor {
      Edges(Object[] items) {
         super(items);
      }

      public Edge edge() {
         return (Edge) items[pos];
      }
   }

   static class Nodes extends ArrayCursor implements NodeCursor {
      Nodes(Object[] items) {
         super(items);
      }

      public GraphNode node() {
         return (GraphNode) items[pos];
      }
   }
}

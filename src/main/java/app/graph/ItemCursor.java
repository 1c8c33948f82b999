package app.graph;

/**
 * A position over a fixed sequence of items.
 */
public interface ItemCursor {
   /** True while the position is on an item. */
   boolean ok();

   void next();

   Object current();

   default boolean valid() {
      return ok();
   }

   default boolean hasNext() {
      return ok();
   }

   default void advance() {
      next();
   }
}

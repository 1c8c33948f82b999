package app.graph;

/**
 * The handle of one cell of an {@link Adjacency}.
 */
public class Label {
   final Object value;

   Label(Object value) {
      this.value = value;
   }
}

package app.graph;

import java.util.Vector;

/**
 * An ordered list of objects whose cells can also be handled through {@link Label} handles.
 */
public class Adjacency extends Vector {
   public Adjacency() {
   }

   Adjacency(java.util.Collection c) {
      super(c);
   }

   /** Adds o at the end and returns its cell. */
   public Label append(Object o) {
      add(o);
      return new Label(o);
   }

   /** The cell of the first element, or null when the list is empty. */
   public Label firstCell() {
      return isEmpty() ? null : new Label(firstElement());
   }

   /** Removes the element of the given cell. */
   public void removeCell(Label cell) {
      for (int i = 0; i < size(); i++) {
         if (elementAt(i) == cell.value) {
            removeElementAt(i);
            return;
         }
      }
   }

   /** A cell is removed as a cell, not looked up as an element. */
   public boolean remove(Label cell) {
      int n = size();
      removeCell(cell);
      return size() < n;
   }
}

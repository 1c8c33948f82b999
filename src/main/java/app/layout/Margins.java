package app.layout;

import app.graph.AttributeMap;
import app.graph.AttributeValues;
import app.graph.Node;

import java.awt.Insets;

/**
 * Four inset widths around a node.
 */
public class Margins {
   /** Key of the data that maps nodes to their Margins (or java.awt.Insets). */
   public static final Object NODE_MARGINS_KEY = "app.layout.Margins.NODE_MARGINS_KEY";

   public final double top;
   public final double left;
   public final double bottom;
   public final double right;

   Margins(double top, double left, double bottom, double right) {
      this.top = top;
      this.left = left;
      this.bottom = bottom;
      this.right = right;
   }

   /** The value as Margins: Margins as they are, Insets converted, anything else null. */
   public static Margins fromValue(Object value) {
      if (value instanceof Margins) {
         return (Margins) value;
      }
      if (value instanceof Insets) {
         Insets i = (Insets) value;
         return new Margins(i.top, i.left, i.bottom, i.right);
      }
      return null;
   }

   /** The margins stored for the node under NODE_MARGINS_KEY, or zero margins. */
   public static Margins of(AttributeMap graph, Node node) {
      Margins m = lookup(graph, node);
      return m != null ? m : new Margins(0, 0, 0, 0);
   }

   static Margins lookup(AttributeMap graph, Object node) {
      AttributeValues data = graph.get(NODE_MARGINS_KEY);
      return data != null ? fromValue(data.get(node)) : null;
   }
}

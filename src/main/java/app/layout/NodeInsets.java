package app.layout;

import app.graph.GraphNode;
import layout.stages.LayoutGraph;

/**
 * The margins of one node of a layout graph.
 */
public class NodeInsets extends Margins {

   NodeInsets(Margins m) {
      super(m.top, m.left, m.bottom, m.right);
   }

   /** The margins stored for the node under NODE_MARGINS_KEY, or zero insets. */
   public static NodeInsets of(LayoutGraph graph, GraphNode node) {
      Margins m = lookup(graph, node);
      return new NodeInsets(m != null ? m : new Margins(0, 0, 0, 0));
   }
}

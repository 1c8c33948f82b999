package app.layout.grouping;

import app.graph.Node;
import java.util.Collection;
import java.util.HashSet;

/**
 * A set of nodes that node-crossing checks ignore.
 */
public class GroupSpec {
   private final HashSet nodes;

   public GroupSpec(Collection nodes) {
      this.nodes = new HashSet(nodes);
   }

   public boolean contains(Node node) {
      return nodes.contains(node);
   }
}

/*
 * Copies the given nodes into a hash set, so membership uses equals and hashCode, and later
 * changes to the collection are not seen.
 */
package app.layout.grouping;

import app.graph.GraphNode;
import java.util.Collection;
import java.util.HashSet;

/**
 * The group nodes of a graph.
 */
public class GroupSet {
   private final HashSet groups;

   public GroupSet(Collection groupNodes) {
      this.groups = new HashSet(groupNodes);
   }

   public boolean isGroupNode(GraphNode node) {
      return groups.contains(node);
   }
}

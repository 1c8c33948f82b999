/*
 * Declares a per-group test and a per-group action on group nodes.
 */
package layout.grouping;

import app.graph.GraphNode;

interface GroupAction {
    boolean test(GraphNode group);

    void apply(GraphNode group);
}

package layout.grouping;

import app.graph.GraphNode;
import app.graph.NodeList;
import layout.stages.LayoutGraph;

import java.awt.geom.Rectangle2D;

/**
 * This interface specifies methods to determine the bounding box of a group
 * node.
 */
public interface BoundsProvider {
    /**
     * Calculates the bounds of a group node.
     * @param graph 
     *     The graph that contains the given node.
     * @param group
     *     The group node
     * @param childNodes
     *     The member nodes of the group
     * @return the bounds for the given node.
     */
    public Rectangle2D getBounds(LayoutGraph graph, GraphNode group, NodeList childNodes);
}

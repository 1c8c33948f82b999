package layout.stages;

import app.graph.GraphNode;
import app.graph.NodeCursor;

import java.awt.geom.Rectangle2D;

/**
 * Bounds and moves of node sets of a layout graph. Cursors are read from their current position
 * to their end.
 */
public final class GraphBounds
{
  private GraphBounds()
  {
  }

  /** The union of the boxes of the nodes; (0, 0, 0, 0) when there are none. */
  public static Rectangle2D computeBounds(LayoutGraph graph, NodeCursor nodes)
  {
    Rectangle2D r = null;
    for (; nodes.ok(); nodes.next())
    {
      GraphNode n = nodes.node();
      Rectangle2D b = new Rectangle2D.Double(graph.getX(n), graph.getY(n), graph.getWidth(n), graph.getHeight(n));
      if (r == null)
        r = b;
      else
        r.add(b);
    }
    return r != null ? r : new Rectangle2D.Double(0, 0, 0, 0);
  }

  public static Rectangle2D getBounds(LayoutGraph graph, NodeCursor nodes)
  {
    return computeBounds(graph, nodes);
  }

  /** Moves each node by (dx, dy); edge ends move with their nodes. */
  public static void translateNodes(LayoutGraph graph, NodeCursor nodes, double dx, double dy)
  {
    for (; nodes.ok(); nodes.next())
    {
      GraphNode n = nodes.node();
      graph.setLocation(n, graph.getX(n) + dx, graph.getY(n) + dy);
    }
  }
}

package layout.stages;

import app.geom.Point;
import app.graph.EdgeCursor;
import app.graph.Node2;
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
      Node2 n = nodes.node();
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

  /**
   * The union of the boxes of the nodes and the end points of the edges. The three flags of the
   * caller's bounds settings do not change a plain union.
   */
  public static Rectangle2D computeBounds(LayoutGraph graph, NodeCursor nodes, EdgeCursor edges,
      boolean compacting, boolean stretching, boolean enabled)
  {
    boolean empty = !nodes.ok();
    Rectangle2D r = computeBounds(graph, nodes);
    for (; edges.ok(); edges.next())
    {
      Point s = graph.getSourcePoint(edges.edge());
      Point t = graph.getTargetPoint(edges.edge());
      if (empty)
      {
        r.setFrame(s.x, s.y, 0, 0);
        empty = false;
      }
      r.add(s.x, s.y);
      r.add(t.x, t.y);
    }
    return r;
  }

  /** Moves each node by (dx, dy); edge ends move with their nodes. */
  public static void translateNodes(LayoutGraph graph, NodeCursor nodes, double dx, double dy)
  {
    for (; nodes.ok(); nodes.next())
    {
      Node2 n = nodes.node();
      graph.setLocation(n, graph.getX(n) + dx, graph.getY(n) + dy);
    }
  }
}

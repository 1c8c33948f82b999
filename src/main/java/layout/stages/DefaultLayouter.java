package layout.stages;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphNode;
import app.graph.NodeCursor;

import java.awt.geom.Rectangle2D;

/**
 * The default edge route stage: after its delegate has placed the nodes,
 * every edge gets a straight path from the border of its source box to the
 * border of its target box. Run without a delegate, it first places the
 * nodes itself, in layers along the longest paths from the sources, so that
 * no two nodes overlap.
 */
public class DefaultLayouter extends Stage
{
  /** Space between two layers and between two nodes of a layer. */
  static final double GAP = 30;

  /** Direction of the layers, in quarter turns as {@link OrientedLayoutStage} has them (modulo 4). */
  private byte orientation;

  public void setOrientation(byte orientation)
  {
    this.orientation = orientation;
  }

  public void doLayout(LayoutGraph graph)
  {
    if (!runDelegate(graph))
      placeLayers(graph);
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
    {
      Edge e = ec.edge();
      if (e.isSelfLoop())
        continue;
      Point s = graph.getCenter(e.source()), t = graph.getCenter(e.target());
      graph.setSourcePoint(e, border(graph, e.source(), s, t));
      graph.setTargetPoint(e, border(graph, e.target(), t, s));
    }
  }

  /** Where the line from the centre c towards p leaves the box of n; c if p lies in the box. */
  private static Point border(LayoutGraph graph, GraphNode n, Point c, Point p)
  {
    double dx = p.getX() - c.getX(), dy = p.getY() - c.getY();
    double s = Math.max(Math.abs(dx) / (graph.getWidth(n) / 2), Math.abs(dy) / (graph.getHeight(n) / 2));
    return s > 1 ? new Point(c.getX() + dx / s, c.getY() + dy / s) : c;
  }

  private void placeLayers(LayoutGraph graph)
  {
    int count = graph.nodeCount();
    int[] layer = new int[count];
    Edge[] edges = graph.edgeArray();
    // longest path from the sources; on a cycle the layers stop growing at count - 1
    for (int pass = 0; pass < count; pass++)
    {
      for (int i = 0; i < edges.length; i++)
      {
        int s = edges[i].source().index(), t = edges[i].target().index();
        if (s != t && layer[t] <= layer[s] && layer[s] + 1 < count)
          layer[t] = layer[s] + 1;
      }
    }

    // layers run top to bottom in the oriented space; odd orientations turn the boxes
    OrientedLayoutStage turn = new OrientedLayoutStage();
    turn.setOrientation((byte) (orientation & 3));
    boolean swap = (orientation & 1) != 0;
    double[] depth = new double[count], start = new double[count], next = new double[count];
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
    {
      GraphNode n = nc.node();
      double h = swap ? graph.getWidth(n) : graph.getHeight(n);
      depth[layer[n.index()]] = Math.max(depth[layer[n.index()]], h);
    }
    for (int l = 1; l < count; l++)
      start[l] = start[l - 1] + depth[l - 1] + (depth[l - 1] > 0 ? GAP : 0);
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
    {
      GraphNode n = nc.node();
      int l = layer[n.index()];
      double w = swap ? graph.getHeight(n) : graph.getWidth(n);
      Point c = turn.fromOriented(new Point(next[l] + w / 2, start[l] + depth[l] / 2));
      next[l] += w + GAP;
      graph.setLocation(n, c.getX() - graph.getWidth(n) / 2, c.getY() - graph.getHeight(n) / 2);
    }
    // the layout starts at the origin
    Rectangle2D r = GraphBounds.computeBounds(graph, graph.nodes());
    GraphBounds.translateNodes(graph, graph.nodes(), -r.getX(), -r.getY());
  }
}

package layout.stages;

import app.geom.NodeLocation;
import app.geom.Point;
import app.graph.AttributeMap;
import app.graph.AttributedGraph;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;

/**
 * A graph with a box per node and end points per edge. End points are kept as offsets from the
 * centre of their node, so they move with it.
 */
public class LayoutGraph extends AttributeMap implements AttributedGraph, NodeSizeProvider
{
  private final HashMap boxes = new HashMap();
  private final HashMap offsets = new HashMap();

  // {x, y, width, height}
  private double[] box(Object node)
  {
    double[] b = (double[]) boxes.get(node);
    if (b == null)
      boxes.put(node, b = new double[4]);
    return b;
  }

  // {source dx, source dy, target dx, target dy}
  private double[] ends(Edge e)
  {
    double[] o = (double[]) offsets.get(e);
    if (o == null)
      offsets.put(e, o = new double[4]);
    return o;
  }

  // ---- nodes

  public void setLocation(Node n, double x, double y)
  {
    double[] b = box(n);
    b[0] = x;
    b[1] = y;
  }

  public void setSize(Node n, double width, double height)
  {
    double[] b = box(n);
    b[2] = width;
    b[3] = height;
  }

  public double getX(Node n)
  {
    return box(n)[0];
  }

  public double getY(Node n)
  {
    return box(n)[1];
  }

  public double getWidth(Node n)
  {
    return box(n)[2];
  }

  public double getHeight(Node n)
  {
    return box(n)[3];
  }

  public double getCenterX(Node n)
  {
    return getX(n) + getWidth(n) / 2;
  }

  public double getCenterY(Node n)
  {
    return getY(n) + getHeight(n) / 2;
  }

  public Point getCenter(Node n)
  {
    return new Point(getCenterX(n), getCenterY(n));
  }

  public NodeBox getNodeBox(Object node)
  {
    double[] b = box(node);
    return new NodeBox(b[0], b[1], b[2], b[3]);
  }

  public NodeBox getBox(Node n)
  {
    return getNodeBox(n);
  }

  public NodeBox getLayoutBox(Node n)
  {
    return getNodeBox(n);
  }

  public NodeLocation getNodeBounds(Node n)
  {
    double[] b = box(n);
    return new NodeLocation(b[0], b[1], b[2], b[3]);
  }

  // ---- edge ends

  public Point getSourcePoint(Edge e)
  {
    double[] o = ends(e);
    return new Point(getCenterX(e.source()) + o[0], getCenterY(e.source()) + o[1]);
  }

  public Point getTargetPoint(Edge e)
  {
    double[] o = ends(e);
    return new Point(getCenterX(e.target()) + o[2], getCenterY(e.target()) + o[3]);
  }

  public void setSourcePoint(Edge e, Point p)
  {
    double[] o = ends(e);
    o[0] = p.x - getCenterX(e.source());
    o[1] = p.y - getCenterY(e.source());
  }

  public void setTargetPoint(Edge e, Point p)
  {
    double[] o = ends(e);
    o[2] = p.x - getCenterX(e.target());
    o[3] = p.y - getCenterY(e.target());
  }

  /** The end points of e. */
  public EdgePath pathOf(Edge e)
  {
    return new EdgePath(getSourcePoint(e), getTargetPoint(e));
  }

  /** The port offsets and the path of e. */
  public EdgeLayout getEdgeLayout(Edge e)
  {
    double[] o = ends(e);
    return new EdgeLayout(new Point(o[0], o[1]), new Point(o[2], o[3]), pathOf(e));
  }

  public EdgeLayout getPortOffsets(Edge e)
  {
    return getEdgeLayout(e);
  }

  // ---- whole graph

  /** A new rectangle around all node boxes and edge end points. */
  public Rectangle2D getBoundingBox()
  {
    Rectangle2D r = GraphBounds.computeBounds(this, nodes());
    for (EdgeCursor ec = edges(); ec.ok(); ec.next())
    {
      Point s = getSourcePoint(ec.edge()), t = getTargetPoint(ec.edge());
      r.add(s.x, s.y);
      r.add(t.x, t.y);
    }
    return r;
  }
}

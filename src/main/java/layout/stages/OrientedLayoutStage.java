package layout.stages;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphNode;
import app.graph.NodeCursor;

/**
 * Lets its delegate lay out the graph in a turned, and possibly mirrored,
 * coordinate space. Orientation 0 keeps the delegate's top-to-bottom flow;
 * 1, 2 and 3 make it left-to-right, bottom-to-top and right-to-left.
 * <p>
 * While the delegate runs, the stage is found in the graph under the
 * partition orientation key that {@link PartitionOrienter} reads.
 * </p>
 */
public class OrientedLayoutStage extends Stage
{
  static final String partitionOrientationKey = "PARTITION_ORIENTATION_DPKEY";

  private byte orientation;

  /** The mirrored orientations, as bits tested by {@link PartitionOrienter#hasFlag}. */
  int mirrorMask;

  private final OrientationAdapter adapter = new OrientationAdapter(this);

  public void setOrientation(byte orientation)
  {
    this.orientation = orientation;
  }

  public byte getOrientation()
  {
    return orientation;
  }

  /** Sets the mirrored orientations: bit 1 for orientation 0, 8 for 1, 4 for 2 and 2 for 3. */
  public void setMirrorMask(int mirrorMask)
  {
    this.mirrorMask = mirrorMask;
  }

  public boolean isMirrored(byte orientation)
  {
    return PartitionOrienter.hasFlag(orientation, mirrorMask);
  }

  /** Converts points to and from the orientation of this stage. */
  public OrientationAdapter getAdapter()
  {
    return adapter;
  }

  /** The inverse of {@link #fromOriented(Point)}. */
  public Point toOriented(Point p)
  {
    double x = p.getX(), y = p.getY();
    Point q;
    switch (orientation)
    {
    case 1:
      q = new Point(-y, x);
      break;
    case 2:
      q = new Point(-x, -y);
      break;
    case 3:
      q = new Point(y, -x);
      break;
    default:
      q = p;
    }
    return isMirrored(orientation) ? new Point(-q.getX(), q.getY()) : q;
  }

  /** Mirrors the x axis if the orientation is mirrored, then turns the point back. */
  public Point fromOriented(Point p)
  {
    double x = isMirrored(orientation) ? -p.getX() : p.getX(), y = p.getY();
    switch (orientation)
    {
    case 1:
      return new Point(y, -x);
    case 2:
      return new Point(-x, -y);
    case 3:
      return new Point(-y, x);
    default:
      return new Point(x, y);
    }
  }

  public void doLayout(LayoutGraph graph)
  {
    graph.setAttribute(partitionOrientationKey, key -> this);
    turn(graph, true);
    runDelegate(graph);
    turn(graph, false);
    graph.removeAttribute(partitionOrientationKey);
  }

  /** Moves node centres and edge end offsets into (or out of) the oriented space. */
  private void turn(LayoutGraph graph, boolean in)
  {
    boolean swap = (orientation & 1) != 0;
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
    {
      GraphNode n = nc.node();
      Point c = in ? toOriented(graph.getCenter(n)) : fromOriented(graph.getCenter(n));
      double w = swap ? graph.getHeight(n) : graph.getWidth(n);
      double h = swap ? graph.getWidth(n) : graph.getHeight(n);
      graph.setSize(n, w, h);
      graph.setLocation(n, c.getX() - w / 2, c.getY() - h / 2);
    }
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
    {
      Edge e = ec.edge();
      EdgeLayout l = graph.getEdgeLayout(e);
      Point s = in ? toOriented(l.getSourceOffset()) : fromOriented(l.getSourceOffset());
      Point t = in ? toOriented(l.getTargetOffset()) : fromOriented(l.getTargetOffset());
      graph.setSourcePoint(e, new Point(graph.getCenterX(e.source()) + s.getX(), graph.getCenterY(e.source()) + s.getY()));
      graph.setTargetPoint(e, new Point(graph.getCenterX(e.target()) + t.getX(), graph.getCenterY(e.target()) + t.getY()));
    }
  }
}

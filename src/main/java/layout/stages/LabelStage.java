package layout.stages;

import app.geom.NodeLocation;
import app.geom.Point;
import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.layout.Side;
import layout.geom.GeometryShape;

/**
 * After its delegate has run, centres the box of each edge label on the
 * middle of its edge. The label is oriented for the partition while it is
 * placed, and its model restored afterwards (see {@link PartitionOrienter}).
 */
public class LabelStage extends Stage
{
  private final PartitionOrienter orienter = new PartitionOrienter();

  public void doLayout(LayoutGraph graph)
  {
    runDelegate(graph);
    AttributeValues labels = graph.getAttribute(LabelKeys.EDGE_LABELS);
    if (labels == null)
      return;
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
    {
      Edge e = ec.edge();
      EdgeLabel[] l = (EdgeLabel[]) labels.get(e);
      for (int i = 0; l != null && i < l.length; i++)
      {
        orienter.orientEdgeLabel(graph, l[i], Side.NORTH);
        GeometryShape box = l[i].getBox();
        NodeLocation r = box.getLocation();
        Point a = box.getAnchor();
        double mx = (graph.getCenterX(e.source()) + graph.getCenterX(e.target())) / 2;
        double my = (graph.getCenterY(e.source()) + graph.getCenterY(e.target())) / 2;
        box.setAnchor(new Point(a.getX() + mx - r.getX() - r.getWidth() / 2, a.getY() + my - r.getY() - r.getHeight() / 2));
        orienter.restoreEdgeLabel(graph, l[i]);
      }
    }
  }
}

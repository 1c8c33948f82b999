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
 * middle of its edge. The box is turned as {@link PartitionOrienter} turns
 * it for the partition orientation, and the label keeps its own model.
 */
public class LabelStage extends Stage
{
  private final PartitionOrienter orienter = new PartitionOrienter();

  public void doLayout(LayoutGraph graph)
  {
    runDelegate(graph);
    placeLabels(graph, graph.edges());
  }

  /** Centres the labels of the given edges on them. */
  public void placeLabels(LayoutGraph graph, EdgeCursor ec)
  {
    AttributeValues labels = graph.getAttribute(LabelKeys.EDGE_LABELS);
    if (labels == null)
      return;
    AttributeValues turned = graph.getAttribute(OrientedLayoutStage.partitionOrientationKey);
    for (; ec.ok(); ec.next())
    {
      Edge e = ec.edge();
      EdgeLabel[] l = (EdgeLabel[]) labels.get(e);
      for (int i = 0; l != null && i < l.length; i++)
      {
        orienter.orientEdgeLabel(graph, l[i], Side.NORTH);
        orienter.restoreEdgeLabel(graph, l[i]);
        // the middle of the edge as it will be once the graph is turned back
        Point m = new Point((graph.getCenterX(e.source()) + graph.getCenterX(e.target())) / 2,
            (graph.getCenterY(e.source()) + graph.getCenterY(e.target())) / 2);
        if (turned != null)
          m = ((OrientedLayoutStage) turned.get(graph)).fromOriented(m);
        GeometryShape box = l[i].getBox();
        NodeLocation r = box.getLocation();
        Point a = box.getAnchor();
        box.setAnchor(new Point(a.getX() + m.getX() - r.getX() - r.getWidth() / 2, a.getY() + m.getY() - r.getY() - r.getHeight() / 2));
      }
    }
  }
}

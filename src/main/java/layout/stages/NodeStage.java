package layout.stages;

import app.graph.GraphNode;
import app.graph.NodeCursor;

/**
 * The sizing stage: before its delegate runs, nodes narrower or lower than
 * the minimum size are enlarged to it around their centres.
 */
public class NodeStage extends Stage
{
  static final double MIN_SIZE = 10;

  public void doLayout(LayoutGraph graph)
  {
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
    {
      GraphNode n = nc.node();
      double w = Math.max(graph.getWidth(n), MIN_SIZE), h = Math.max(graph.getHeight(n), MIN_SIZE);
      double cx = graph.getCenterX(n), cy = graph.getCenterY(n);
      graph.setSize(n, w, h);
      graph.setLocation(n, cx - w / 2, cy - h / 2);
    }
    runDelegate(graph);
  }
}

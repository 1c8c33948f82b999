package layout.stages;

import app.graph.Edge;
import app.graph.NodeCursor;
import app.graph.NodeList;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The partition stage: after its delegate has run, the connected parts of
 * the graph are put side by side in a row, in the order of their first
 * nodes, so that no two of them overlap.
 */
public class OrientationStage extends Stage
{
  public void doLayout(LayoutGraph graph)
  {
    runDelegate(graph);
    int[] root = new int[graph.nodeCount()];
    for (int i = 0; i < root.length; i++)
      root[i] = i;
    Edge[] edges = graph.edgeArray();
    for (int i = 0; i < edges.length; i++)
      root[find(root, edges[i].source().index())] = find(root, edges[i].target().index());

    Map parts = new LinkedHashMap();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
    {
      Integer r = Integer.valueOf(find(root, nc.node().index()));
      if (!parts.containsKey(r))
        parts.put(r, new NodeList());
      ((NodeList) parts.get(r)).add(nc.node());
    }
    if (parts.size() < 2)
      return;
    Rectangle2D all = GraphBounds.computeBounds(graph, graph.nodes());
    double x = all.getX();
    for (Iterator it = parts.values().iterator(); it.hasNext();)
    {
      NodeList part = (NodeList) it.next();
      Rectangle2D r = GraphBounds.computeBounds(graph, part.cursor());
      GraphBounds.translateNodes(graph, part.cursor(), x - r.getX(), all.getY() - r.getY());
      x += r.getWidth() + DefaultLayouter.GAP;
    }
  }

  private static int find(int[] root, int i)
  {
    while (root[i] != i)
      i = root[i] = root[root[i]];
    return i;
  }
}

package layout.stages.group;

import app.graph.AttributeValues;
import app.graph.EdgeCursor;
import app.graph.EdgeSet;
import app.graph.GraphNode;
import app.graph.NodeCursor;
import app.graph.NodeList;
import layout.grouping.GroupLayouter;
import layout.grouping.GroupingKeys;
import layout.grouping.InsetGroupBounds;
import layout.stages.LabelStage;
import layout.stages.LayoutAlgorithm;
import layout.stages.LayoutGraph;
import layout.stages.Stage;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

/**
 * The grouping stage. Group nodes (marked under {@link GroupingKeys#GROUP_KEY})
 * are taken out of the graph while the delegate runs; then each group is fitted
 * around its members, inner groups first. A node's group is the node whose id
 * ({@link GroupingKeys#NODE_ID_KEY}) is its parent id ({@link GroupingKeys#PARENT_NODE_ID_KEY}).
 * Groups marked under {@link GroupLayouter#FIXED_GROUPS_KEY} stay in the graph and keep their
 * insides, through a {@link GroupLayouter} around the delegate.
 */
public class GroupStage extends Stage
{
  private final InsetGroupBounds bounds = new InsetGroupBounds();

  private final GroupLayouter fixedGroups = new GroupLayouter();

  private final LabelStage labels = new LabelStage();

  private long seed;

  private boolean labeling = true;

  /** Sets the seed of the stage; the fitting itself draws no random numbers. */
  public void setSeed(long seed)
  {
    this.seed = seed;
  }

  /** Sets whether the labels of the edges taken out are placed; the layouter passes on its own setting. */
  public void setLabelingEnabled(boolean value)
  {
    labeling = value;
  }

  public void setDelegate(LayoutAlgorithm delegate)
  {
    super.setDelegate(delegate);
    fixedGroups.setDelegate(delegate);
  }

  public void doLayout(LayoutGraph graph)
  {
    AttributeValues isGroup = graph.getAttribute(GroupingKeys.GROUP_KEY);
    AttributeValues ids = graph.getAttribute(GroupingKeys.NODE_ID_KEY);
    AttributeValues parentIds = graph.getAttribute(GroupingKeys.PARENT_NODE_ID_KEY);
    AttributeValues fixed = graph.getAttribute(GroupLayouter.FIXED_GROUPS_KEY);
    if (isGroup == null)
    {
      fixedGroups.doLayout(graph);
      return;
    }
    NodeList groups = new NodeList();
    EdgeSet edges = new EdgeSet();
    Map byId = new HashMap();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
    {
      if (ids != null && ids.get(nc.node()) != null)
        byId.put(ids.get(nc.node()), nc.node());
      if (isGroup.getBool(nc.node()) && (fixed == null || !fixed.getBool(nc.node())))
      {
        groups.add(nc.node());
        for (EdgeCursor ec = nc.node().edges(); ec.ok(); ec.next())
          edges.add(ec.edge());
      }
    }
    for (NodeCursor nc = groups.cursor(); nc.ok(); nc.next())
      graph.removeNode(nc.node());
    fixedGroups.doLayout(graph);
    for (NodeCursor nc = groups.cursor(); nc.ok(); nc.next())
      graph.reinsertNode(nc.node());
    for (EdgeCursor ec = edges.cursor(); ec.ok(); ec.next())
      graph.reinsertEdge(ec.edge());

    // members by group, and the depth of each group
    Map members = new HashMap(), depth = new HashMap();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
    {
      GraphNode parent = parentOf(nc.node(), parentIds, byId);
      if (parent == null)
        continue;
      if (!members.containsKey(parent))
        members.put(parent, new NodeList());
      ((NodeList) members.get(parent)).add(nc.node());
      int d = 0;
      for (GraphNode p = parent; p != null && d <= groups.size(); p = parentOf(p, parentIds, byId))
        d++;
      depth.put(nc.node(), Integer.valueOf(d));
    }
    groups.sort((a, b) -> depthOf(depth, b) - depthOf(depth, a));
    for (NodeCursor nc = groups.cursor(); nc.ok(); nc.next())
    {
      NodeList m = (NodeList) members.get(nc.node());
      if (m == null)
        continue;
      Rectangle2D r = bounds.getBounds(graph, nc.node(), m);
      graph.setLocation(nc.node(), r.getX(), r.getY());
      graph.setSize(nc.node(), r.getWidth(), r.getHeight());
    }
    // the labels of the edges taken out are placed as the label stage places the others
    if (labeling)
      labels.placeLabels(graph, edges.cursor());
  }

  private static GraphNode parentOf(GraphNode n, AttributeValues parentIds, Map byId)
  {
    Object id = parentIds != null ? parentIds.get(n) : null;
    return id != null ? (GraphNode) byId.get(id) : null;
  }

  private static int depthOf(Map depth, Object n)
  {
    Integer d = (Integer) depth.get(n);
    return d != null ? d.intValue() : 0;
  }
}

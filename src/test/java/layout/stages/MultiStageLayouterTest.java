/*
 * Tests MultiStageLayouter through a subclass whose core places node i at (0, 100 i) and logs the
 * node count. Recorder stages log their names and then pass the graph on, so the log shows the
 * order in which stages are entered. The tests cover orientation and mirroring, separation of
 * disconnected parts, sizing, ports, routing, labelling and grouping stages. They also cover the
 * rejection of zero-size nodes and layouts driven by a size provider.
 */
package layout.stages;

import static org.junit.Assert.*;

import app.geom.NodeLocation;
import app.geom.Point;
import app.graph.AttributeMap;
import app.graph.Edge;
import app.graph.GraphNode;
import app.graph.NodeCursor;
import app.layout.LabelItem;
import layout.grouping.GroupLayouter;
import layout.grouping.GroupingKeys;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class MultiStageLayouterTest
{
  private final LayoutGraph g = new LayoutGraph();
  private final List<String> log = new ArrayList<>();
  /**
   * Returned by acceptsGraph; clearing it makes canLayout fail even on a valid graph.
   */
  private boolean accept = true;

  /** The core stacks the nodes, 100 apart. */
  private final MultiStageLayouter layouter = new MultiStageLayouter()
  {
    protected void layoutCore(LayoutGraph graph)
    {
      log.add("core " + graph.nodeCount());
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
      {
        // The upper-left corner of node i is set to (0, 100 i), so centres sit 100 apart in a
        // column.
        graph.setLocation(nc.node(), 0, 100 * nc.node().index());
      }
    }

    protected boolean acceptsGraph(LayoutGraph graph)
    {
      return accept;
    }
  };

  private GraphNode node(double w, double h)
  {
    GraphNode n = g.createNode();
    g.setSize(n, w, h);
    return n;
  }

  private Stage recorder(String name)
  {
    return new Stage()
    {
      public void doLayout(LayoutGraph graph)
      {
        log.add(name);
        // Without this call, neither the stages inside nor the core would run.
        runDelegate(graph);
      }
    };
  }

  @Test
  public void chainTurnsSeparatesAndRoutes()
  {
    GraphNode a = node(40, 20), b = node(40, 20), c = node(40, 20);
    Edge e = g.createEdge(a, b);
    LabelItem label = new LabelItem(10, 6, null, new LabelPlacement());
    g.setAttribute(LabelKeys.EDGE_LABELS, x -> x == e ? new EdgeLabel[] {label} : null);
    layouter.addPreStage(recorder("pre"));
    layouter.addPostStage(recorder("post"));
    layouter.setOrientation((byte) 1);
    layouter.doLayout(g);

    // The post stage is entered first, then the pre stage, then the core with all three nodes.
    assertEquals(Arrays.asList("post", "pre", "core 3"), log);
    // the column became a row: b right of a
    assertEquals(new Point(20, -10), g.getCenter(a));
    assertEquals(new Point(120, -10), g.getCenter(b));
    // the second part was put beside the first
    assertFalse(g.getNodeBounds(c).overlaps(g.getNodeBounds(a)) || g.getNodeBounds(c).overlaps(g.getNodeBounds(b)));
    // The edge runs from a's right side at x 40 to b's left side at x 100, so its middle is (70,
    // -10). The turned 6 by 10 label box centred there starts at (67, -15).
    assertEquals(new Point(40, -10), g.getSourcePoint(e));
    assertEquals(new Point(100, -10), g.getTargetPoint(e));
    // the label box, turned for the orientation, is centred on the edge
    assertEquals(new NodeLocation(67, -15, 6, 10), label.getBox().getLocation());
    // The orientation entry is no longer on the graph after layout.
    assertNull(g.getAttribute("PARTITION_ORIENTATION_DPKEY"));
  }

  @Test
  public void zeroSizeNodesAreRejected()
  {
    node(40, 20);
    GraphNode z = node(0, 20);
    // A zero-width node makes canLayout false, and doLayout throws an IllegalArgumentException
    // whose message does not mention groups.
    assertFalse(layouter.canLayout(g));
    try
    {
      layouter.doLayout(g);
      fail();
    }
    catch (IllegalArgumentException ex)
    {
      assertFalse(ex.getMessage().contains("group"));
    }
    g.setAttribute(GroupingKeys.GROUP_KEY, n -> n == z);
    try
    {
      layouter.layoutGraph(g);
      fail();
    }
    catch (IllegalArgumentException ex)
    {
      // Once z is a group node, the same check names group nodes in its message.
      assertTrue(ex.getMessage().contains("group nodes"));
    }
    // Neither refused run entered any stage or the core.
    assertTrue(log.isEmpty());
    g.setSize(z, 5, 5);
    assertTrue(layouter.canLayout(g));
    accept = false;
    // Even with valid sizes, acceptsGraph returning false makes canLayout false.
    assertFalse(layouter.canLayout(g));
  }

  @Test
  public void sizesFromAProvider()
  {
    GraphNode a = node(40, 20);
    // The graph itself is returned, and its node sizes are taken from the provider: a is now 30
    // wide.
    assertSame(g, layouter.layoutWithCheck(g, n -> new NodeBox(0, 0, 30, 10)));
    assertEquals(30, g.getWidth(a), 0);
    try
    {
      // A provider box of zero height is refused in the same way as a zero-size node.
      layouter.layoutChecked(g, n -> new NodeBox(0, 0, 30, 0));
      fail();
    }
    catch (IllegalArgumentException expected)
    {
    }
  }

  @Test
  public void disabledStagesLeaveOnlyTheCore()
  {
    GraphNode a = node(40, 20), b = node(40, 20);
    Edge e = g.createEdge(a, b);
    layouter.disableAllStages();
    layouter.setOrientation((byte) 2);
    layouter.doLayout(g);
    // With every stage off, the source point stays at a's centre (20, 10), and b stays where the
    // core put it.
    assertEquals(new Point(20, 10), g.getSourcePoint(e));
    assertEquals(100, g.getY(b), 0);
    try
    {
      // Orientations 1 and 2 are accepted, but 4 is refused.
      layouter.setOrientation((byte) 4);
      fail();
    }
    catch (IllegalArgumentException expected)
    {
    }
  }

  @Test
  public void groupStageFitsGroupsAroundMembers()
  {
    GraphNode a = node(40, 20), b = node(40, 20), grp = node(10, 10);
    g.setAttribute(GroupingKeys.GROUP_KEY, n -> n == grp);
    g.setAttribute(GroupingKeys.NODE_ID_KEY, n -> n == grp ? "G" : null);
    g.setAttribute(GroupingKeys.PARENT_NODE_ID_KEY, n -> n == grp ? null : "G");
    layouter.disableAllStages();
    layouter.setGroupingEnabled(true);
    layouter.doLayout(g);
    // Only the core ran, and it saw 2 nodes: the group node was taken out.
    assertEquals(Arrays.asList("core 2"), log);
    // Members a at (0, 0) and b at (0, 100), each 40 by 20, span 40 by 120. Grown by 15 on each
    // side, that gives (-15, -15, 70, 150).
    assertEquals(new NodeLocation(-15, -15, 70, 150), g.getNodeBounds(grp));
    // The group node is back in the graph afterwards.
    assertEquals(3, g.nodeCount());
  }

  @Test
  public void nodePortAndLabelStages()
  {
    GraphNode a = node(4, 4), b = node(40, 20);
    Edge e = g.createEdge(a, b);
    g.setSourcePoint(e, new Point(2, 0));
    g.setAttribute(PortConstraintSpec.SOURCE_KEY, x -> PortConstraintSpec.create((byte) 2, true));
    g.setAttribute(PortConstraintSpec.TARGET_KEY, x -> PortConstraintSpec.create((byte) 1));
    LabelItem label = new LabelItem(10, 6, null, new LabelPlacement());
    g.setAttribute(LabelKeys.EDGE_LABELS, x -> new EdgeLabel[] {label});
    layouter.disableAllStages();
    layouter.setSizingEnabled(true);
    layouter.setPortEnabled(true);
    layouter.setRoutingEnabled(true);
    layouter.setLabelingEnabled(true);
    layouter.doLayout(g);

    // The sizing stage grew the 4 by 4 node to 10 by 10.
    assertEquals(new NodeLocation(0, 0, 10, 10), g.getNodeBounds(a));
    // the strong source end kept its offset, the target end is on top of b
    assertEquals(new Point(5, 3), g.getSourcePoint(e));
    // b's top edge runs from (0, 100) to (40, 100), and its middle is (20, 100).
    assertEquals(new Point(20, 100), g.getTargetPoint(e));
    // the label is centred between the node centres
    assertEquals(new NodeLocation(7.5, 54.5, 10, 6), label.getBox().getLocation());
  }

  @Test
  public void plainGraphsAreLaidOutWithTheProvidersSizes()
  {
    AttributeMap plain = new AttributeMap();
    GraphNode[] n = {plain.createNode(), plain.createNode(), plain.createNode()};
    Edge e = plain.createEdge(n[0], n[1]);
    plain.createEdge(n[1], n[2]);
    LabelItem label = new LabelItem(10, 6, null, new LabelPlacement());
    plain.setAttribute(LabelKeys.EDGE_LABELS, x -> x == e ? new EdgeLabel[] {label} : null);
    // The graph is a plain AttributeMap, so sizes come from the provider. Centres (12, 6) and (12,
    // 106) place the label at (12 - 5, 56 - 3) = (7, 53).
    layouter.layoutChecked(plain, x -> new NodeBox(0, 0, 24, 12));
    // the stages read the graph's own data
    assertEquals(new NodeLocation(7, 53, 10, 6), label.getBox().getLocation());
    // The returned provider reports where the core put each node, together with the provider's 24
    // by 12 size.
    NodeSizeProvider laidOut = layouter.layoutWithCheck(plain, x -> new NodeBox(0, 0, 24, 12));
    for (int i = 0; i < 3; i++)
    {
      NodeBox box = laidOut.getNodeBox(n[i]);
      assertEquals(Arrays.asList(0.0, 100.0 * i, 24.0, 12.0),
          Arrays.asList(box.getX(), box.getY(), box.getWidth(), box.getHeight()));
    }
  }

  @Test
  public void labelsAtGroupNodesArePlaced()
  {
    GraphNode a = node(40, 20), b = node(40, 20), x = node(40, 20), grp = node(10, 10);
    Edge e = g.createEdge(x, grp);
    LabelItem label = new LabelItem(10, 6, null, new LabelPlacement());
    g.setAttribute(LabelKeys.EDGE_LABELS, y -> y == e ? new EdgeLabel[] {label} : null);
    g.setAttribute(GroupingKeys.GROUP_KEY, n -> n == grp);
    g.setAttribute(GroupingKeys.NODE_ID_KEY, n -> n == grp ? "G" : null);
    g.setAttribute(GroupingKeys.PARENT_NODE_ID_KEY, n -> n == a || n == b ? "G" : null);
    // The label is moved far away, so a run that skips labelling can be told apart.
    label.setLocation(500, 500);
    layouter.disableAllStages();
    layouter.setGroupingEnabled(true);
    layouter.doLayout(g);
    // with labelling off the label stays where it was
    assertEquals(new NodeLocation(500, 500, 10, 6), label.getBox().getLocation());
    layouter.setLabelingEnabled(true);
    // The midpoint of (20, 210) and (20, 60) is (20, 135); less half of 10 by 6, that gives (15,
    // 132).
    layouter.doLayout(g);
    // between the centres of x (20, 210) and of the group around a and b (20, 60)
    assertEquals(new NodeLocation(15, 132, 10, 6), label.getBox().getLocation());
  }

  @Test
  public void fixedGroupsKeepTheirInsides()
  {
    // m1 and m2 sit at offsets (10, 10) and (60, 60) inside grp.
    GraphNode grp = node(90, 90), m1 = node(20, 20), m2 = node(20, 20), x = node(20, 20);
    g.setLocation(grp, 190, 290);
    g.setLocation(m1, 200, 300);
    g.setLocation(m2, 250, 350);
    g.createEdge(x, m1);
    g.setAttribute(GroupingKeys.GROUP_KEY, n -> n == grp);
    g.setAttribute(GroupingKeys.NODE_ID_KEY, n -> n == grp ? "G" : null);
    g.setAttribute(GroupingKeys.PARENT_NODE_ID_KEY, n -> n == m1 || n == m2 ? "G" : null);
    g.setAttribute(GroupLayouter.FIXED_GROUPS_KEY, n -> n == grp);
    layouter.disableAllStages();
    layouter.setGroupingEnabled(true);
    layouter.doLayout(g);
    // the core placed the group as one node; its members followed it
    assertEquals(new NodeLocation(0, 0, 90, 90), g.getNodeBounds(grp));
    assertEquals(new Point(10, 10), new Point(g.getX(m1), g.getY(m1)));
    assertEquals(new Point(60, 60), new Point(g.getX(m2), g.getY(m2)));
    // x lands in the second slot at y 100, so the core saw only grp and x.
    assertEquals(100, g.getY(x), 0);
  }

  @Test
  public void mirroredOrientationsMirrorTheLayout()
  {
    GraphNode a = node(40, 20), b = node(40, 20);
    Edge e = g.createEdge(a, b);
    LabelItem label = new LabelItem(10, 6, null, new LabelPlacement());
    g.setAttribute(LabelKeys.EDGE_LABELS, x -> x == e ? new EdgeLabel[] {label} : null);
    layouter.setOrientation((byte) 1);
    ((OrientedLayoutStage) layouter.getLayoutStage()).setMirrorMask(8);
    layouter.doLayout(g);
    // b right of a as in orientation 1, but the cross axis flipped: y 10 where unmirrored is -10
    assertEquals(new Point(20, 10), g.getCenter(a));
    assertEquals(new Point(120, 10), g.getCenter(b));
    // Unmirrored, the label box spans y -15 to -5; flipped, it spans 5 to 15.
    assertEquals(new NodeLocation(67, 5, 6, 10), label.getBox().getLocation());
  }
}

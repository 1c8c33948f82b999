package layout.stages;

import static org.junit.Assert.*;

import app.geom.NodeLocation;
import app.geom.Point;
import app.graph.Edge;
import app.graph.Node2;
import app.graph.NodeCursor;
import app.layout.LabelItem;
import layout.grouping.GroupingKeys;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class MultiStageLayouterTest {
   private final LayoutGraph g = new LayoutGraph();
   private final List<String> log = new ArrayList<>();
   private boolean accept = true;

   /** The core puts odd nodes 100 below even nodes. */
   private final MultiStageLayouter layouter = new MultiStageLayouter() {
      protected void layoutCore(LayoutGraph graph) {
         log.add("core " + graph.nodeCount());
         for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            graph.setLocation(nc.node(), 0, 100 * (nc.node().index() % 2));
         }
      }

      protected boolean acceptsGraph(LayoutGraph graph) {
         return accept;
      }
   };

   private Node2 node(double w, double h) {
      Node2 n = g.createNode();
      g.setSize(n, w, h);
      return n;
   }

   private Stage recorder(String name) {
      return new Stage() {
         public void doLayout(LayoutGraph graph) {
            log.add(name);
            runDelegate(graph);
         }
      };
   }

   @Test
   public void chainTurnsSeparatesAndRoutes() {
      Node2 a = node(40, 20), b = node(40, 20), c = node(40, 20);
      Edge e = g.createEdge(a, b);
      LabelItem label = new LabelItem(10, 6, null, new LabelPlacement());
      g.setAttribute(LabelKeys.EDGE_LABELS, x -> x == e ? new EdgeLabel[] {label} : null);
      layouter.addPreStage(recorder("pre"));
      layouter.addPostStage(recorder("post"));
      layouter.setOrientation((byte) 1);
      layouter.doLayout(g);

      assertEquals(Arrays.asList("post", "pre", "core 3"), log);
      // the column became a row: b right of a
      assertEquals(new Point(20, -10), g.getCenter(a));
      assertEquals(new Point(120, -10), g.getCenter(b));
      // the second part was put beside the first
      assertFalse(g.getNodeBounds(c).overlaps(g.getNodeBounds(a)) || g.getNodeBounds(c).overlaps(g.getNodeBounds(b)));
      assertEquals(new Point(40, -10), g.getSourcePoint(e));
      assertEquals(new Point(100, -10), g.getTargetPoint(e));
      // the label box, turned for the orientation, is centred on the edge
      assertEquals(new NodeLocation(67, -15, 6, 10), label.getBox().getLocation());
      assertNull(g.getAttribute("PARTITION_ORIENTATION_DPKEY"));
   }

   @Test
   public void zeroSizeNodesAreRejected() {
      node(40, 20);
      Node2 z = node(0, 20);
      assertFalse(layouter.canLayout(g));
      try {
         layouter.doLayout(g);
         fail();
      } catch (IllegalArgumentException ex) {
         assertFalse(ex.getMessage().contains("group"));
      }
      g.setAttribute(GroupingKeys.GROUP_KEY, n -> n == z);
      try {
         layouter.layoutGraph(g);
         fail();
      } catch (IllegalArgumentException ex) {
         assertTrue(ex.getMessage().contains("group nodes"));
      }
      assertTrue(log.isEmpty());
      g.setSize(z, 5, 5);
      assertTrue(layouter.canLayout(g));
      accept = false;
      assertFalse(layouter.canLayout(g));
   }

   @Test
   public void sizesFromAProvider() {
      Node2 a = node(40, 20);
      assertSame(g, layouter.layoutWithCheck(g, n -> new NodeBox(0, 0, 30, 10)));
      assertEquals(30, g.getWidth(a), 0);
      try {
         layouter.layoutChecked(g, n -> new NodeBox(0, 0, 30, 0));
         fail();
      } catch (IllegalArgumentException expected) {
      }
   }

   @Test
   public void disabledStagesLeaveOnlyTheCore() {
      Node2 a = node(40, 20), b = node(40, 20);
      Edge e = g.createEdge(a, b);
      layouter.disableAllStages();
      layouter.setOrientation((byte) 2);
      layouter.doLayout(g);
      assertEquals(new Point(20, 10), g.getSourcePoint(e));
      assertEquals(100, g.getY(b), 0);
      try {
         layouter.setOrientation((byte) 4);
         fail();
      } catch (IllegalArgumentException expected) {
      }
   }

   @Test
   public void groupStageFitsGroupsAroundMembers() {
      Node2 a = node(40, 20), b = node(40, 20), grp = node(10, 10);
      g.setAttribute(GroupingKeys.GROUP_KEY, n -> n == grp);
      g.setAttribute(GroupingKeys.NODE_ID_KEY, n -> n == grp ? "G" : null);
      g.setAttribute(GroupingKeys.PARENT_NODE_ID_KEY, n -> n == grp ? null : "G");
      layouter.disableAllStages();
      layouter.setGroupingEnabled(true);
      layouter.doLayout(g);
      assertEquals(Arrays.asList("core 2"), log);
      assertEquals(new NodeLocation(-15, -15, 70, 150), g.getNodeBounds(grp));
      assertEquals(3, g.nodeCount());
   }

   @Test
   public void nodePortAndLabelStages() {
      Node2 a = node(4, 4), b = node(40, 20);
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

      assertEquals(new NodeLocation(0, 0, 10, 10), g.getNodeBounds(a));
      // the strong source end kept its offset, the target end is on top of b
      assertEquals(new Point(5, 3), g.getSourcePoint(e));
      assertEquals(new Point(20, 100), g.getTargetPoint(e));
      // the label is centred between the node centres
      assertEquals(new NodeLocation(7.5, 54.5, 10, 6), label.getBox().getLocation());
   }
}

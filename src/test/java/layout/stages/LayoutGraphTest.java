package layout.stages;

import static org.junit.Assert.*;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node2;
import java.awt.geom.Rectangle2D;
import org.junit.Test;

public class LayoutGraphTest {
   private final LayoutGraph g = new LayoutGraph();
   private final Node2 a = g.createNode(), b = g.createNode();
   private final Edge e = g.createEdge(a, b);

   {
      g.setLocation(a, 0, 0);
      g.setSize(a, 20, 10);
      g.setLocation(b, 100, 50);
      g.setSize(b, 40, 40);
   }

   @Test
   public void endPointsMoveWithTheirNode() {
      assertEquals(new Point(10, 5), g.getSourcePoint(e));
      g.setSourcePoint(e, new Point(20, 5));
      assertEquals(new Point(10, 0), g.getPortOffsets(e).getSourceOffset());
      g.setLocation(a, 200, 200);
      assertEquals(new Point(220, 205), g.pathOf(e).source());
   }

   @Test
   public void setEdgeEndsTakesTheTargetFirst() {
      Node2 c = g.createNode();
      g.setEdgeEnds(e, c, b);
      assertSame(b, e.getSource());
      assertSame(c, e.getTarget());
      assertNull(a.firstOutEdge());
      assertSame(e, c.firstInEdge());
   }

   @Test
   public void boundsCoverNodesAndEnds() {
      g.setTargetPoint(e, new Point(150, 120));
      Rectangle2D r = g.getBoundingBox();
      assertEquals(new Rectangle2D.Double(0, 0, 150, 120), r);
      // a fresh rectangle each time
      r.setRect(0, 0, 1, 1);
      assertEquals(150, g.getBoundingBox().getWidth(), 0);
      assertEquals(new Rectangle2D.Double(0, 0, 140, 90), GraphBounds.computeBounds(g, g.nodes()));
      GraphBounds.translateNodes(g, g.nodes(), 5, -5);
      assertEquals(new Point(155, 115), g.getTargetPoint(e));
      assertEquals(new Rectangle2D.Double(), GraphBounds.computeBounds(g, new LayoutGraph().nodes()));
   }
}

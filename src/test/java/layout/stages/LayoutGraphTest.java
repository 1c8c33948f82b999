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
   public void nodeBoxesUnderAllNames() {
      NodeSizeProvider sizes = g;
      NodeBox box = sizes.getNodeBox(b);
      assertEquals(100, box.getX(), 0);
      assertEquals(40, g.getBox(b).getHeight(), 0);
      assertEquals(40, g.getLayoutBox(b).getWidth(), 0);
      assertEquals(50, g.getNodeBounds(b).getY(), 0);
      assertEquals(new Point(10, 5), g.getCenter(a));
      assertSame(a, g.nodeIterator().next());
   }

   @Test
   public void endPointsMoveWithTheirNode() {
      assertEquals(new Point(10, 5), g.getSourcePoint(e));
      g.setSourcePoint(e, new Point(20, 5));
      g.setTargetPoint(e, new Point(120, 50));
      assertEquals(new Point(10, 0), g.getPortOffsets(e).getSourceOffset());
      assertEquals(new Point(0, -20), g.getEdgeLayout(e).getTargetOffset());
      g.setLocation(a, 200, 200);
      assertEquals(new Point(220, 205), g.pathOf(e).source());
      assertEquals(new Point(120, 50), g.getEdgeLayout(e).getPath().target());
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
   public void boundingBoxIsFreshAndCoversNodesAndEnds() {
      g.setTargetPoint(e, new Point(150, 120));
      Rectangle2D r = g.getBoundingBox();
      assertEquals(new Rectangle2D.Double(0, 0, 150, 120), r);
      r.setRect(0, 0, 1, 1);
      assertEquals(150, g.getBoundingBox().getWidth(), 0);
   }
}

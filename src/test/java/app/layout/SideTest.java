package app.layout;

import static org.junit.Assert.*;

import app.graph.Node2;
import java.awt.Insets;
import layout.stages.LayoutGraph;
import org.junit.Test;

public class SideTest {

   @Test
   public void sidesTurnClockwiseToTheSameInstances() {
      assertSame(Side.EAST, Side.NORTH.rotated90());
      assertSame(Side.NORTH, Side.WEST.rotated90());
      assertSame(Side.WEST, Side.NORTH.rotated270());
      assertSame(Side.EAST, Side.WEST.opposite());
      assertTrue(Side.EAST.isHorizontal() && !Side.SOUTH.isHorizontal());
      // the orienter tests sides with ==, and is handed orientations as sides
      assertSame(Side.SOUTH, Orientation.OPPOSITE);
      assertSame(Orientation.SAME, Orientation.OPPOSITE.opposite());
   }

   @Test
   public void eastAndWestStepsCrossAtAnXCoordinate() {
      // the intersection penalty compares such a crossing with the node's x extent
      assertTrue(Side.EAST.isTargetSide() && Side.WEST.isTargetSide());
      assertFalse(Side.NORTH.isTargetSide() || Side.SOUTH.isTargetSide());
   }

   @Test
   public void marginsComeFromTheGraphDataOrAreZero() {
      LayoutGraph g = new LayoutGraph();
      Node2 a = g.createNode(), b = g.createNode();
      g.put(Margins.NODE_MARGINS_KEY, k -> k == a ? new Insets(1, 2, 3, 4) : null);
      Margins m = Margins.of(g, a);
      assertEquals(1, m.top, 0);
      assertEquals(4, m.right, 0);
      assertEquals(4, NodeInsets.of(g, a).right, 0);
      NodeInsets none = NodeInsets.of(g, b);
      assertEquals(0, none.left + none.top + none.right + none.bottom, 0);
      assertNull(Margins.fromValue("not margins"));
   }
}

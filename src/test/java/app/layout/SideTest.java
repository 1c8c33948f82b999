package app.layout;

import static org.junit.Assert.*;

import app.graph.Node2;
import java.awt.Insets;
import layout.stages.LayoutGraph;
import org.junit.Test;

public class SideTest {

   @Test
   public void rotationsGoClockwiseAndReturnTheSameInstances() {
      assertSame(Side.EAST, Side.NORTH.rotated90());
      assertSame(Side.SOUTH, Side.EAST.rotated90());
      assertSame(Side.WEST, Side.SOUTH.rotated90());
      assertSame(Side.NORTH, Side.WEST.rotated90());
      assertSame(Side.WEST, Side.NORTH.rotated270());
      assertSame(Side.SOUTH, Side.NORTH.opposite());
      assertSame(Side.EAST, Side.WEST.opposite());
      assertTrue(Side.EAST.isHorizontal() && Side.WEST.isHorizontal());
      assertFalse(Side.NORTH.isHorizontal() || Side.SOUTH.isHorizontal());
      assertTrue(Side.NORTH.isTargetSide() && !Side.EAST.isTargetSide());
   }

   @Test
   public void orientationsAreTheNorthAndSouthSides() {
      // the label orienter tests sides with ==, so an orientation must be the side itself
      assertSame(Side.NORTH, Orientation.SAME);
      assertSame(Side.SOUTH, Orientation.OPPOSITE);
      assertSame(Orientation.SAME, Orientation.OPPOSITE.opposite());
      assertFalse(Orientation.SAME.equals(Orientation.OPPOSITE));
   }

   @Test
   public void marginsComeFromTheGraphDataOrAreZero() {
      LayoutGraph g = new LayoutGraph();
      Node2 a = g.createNode(), b = g.createNode();
      g.put(Margins.NODE_MARGINS_KEY, k -> k == a ? new Insets(1, 2, 3, 4) : null);
      Margins m = Margins.of(g, a);
      assertEquals(1, m.top, 0);
      assertEquals(2, m.left, 0);
      assertEquals(3, m.bottom, 0);
      assertEquals(4, m.right, 0);
      NodeInsets none = NodeInsets.of(g, b);
      assertEquals(0, none.left + none.top + none.right + none.bottom, 0);
      assertEquals(4, NodeInsets.of(g, a).right, 0);
      assertNull(Margins.fromValue("not margins"));
      assertSame(m, Margins.fromValue(m));
   }
}

package app.geom;

import static org.junit.Assert.*;

import org.junit.Test;

public class GeometryTest {

   @Test
   public void pointsAreEqualByValue() {
      Point p = new Point(1.5, -2);
      assertEquals(new Point(1.5, -2), p);
      assertEquals(new Point(1.5, -2).hashCode(), p.hashCode());
      assertNotEquals(new Point(-2, 1.5), p);
      assertEquals(p.x, p.getX(), 0);
      assertEquals(p.y(), p.getY(), 0);
   }

   @Test
   public void touchingBoxesDoNotIntersectUntilGrown() {
      NodeLocation a = new NodeLocation(0, 0, 10, 10);
      NodeLocation touching = new NodeLocation(10, 0, 5, 5);
      assertFalse(a.intersects(touching));
      assertFalse(a.overlaps(touching));
      double eps = 1e-6;
      NodeLocation grown = new NodeLocation(a.getX() - eps, a.getY() - eps, a.getWidth() + 2 * eps, a.getHeight() + 2 * eps);
      assertTrue(grown.intersects(touching));
      assertTrue(a.overlaps(new NodeLocation(5, 5, 10, 10)));
   }

   @Test
   public void containsNeedsTheWholeBox() {
      NodeLocation a = new NodeLocation(0, 0, 10, 10);
      assertTrue(a.contains(new NodeLocation(0, 0, 10, 10)));
      assertTrue(a.contains(new NodeLocation(2, 2, 3, 3)));
      assertFalse(a.contains(new NodeLocation(8, 8, 3, 3)));
   }
}

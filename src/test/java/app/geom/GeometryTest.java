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
   }
}

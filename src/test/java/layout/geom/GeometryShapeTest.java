package layout.geom;

import static org.junit.Assert.*;

import app.geom.NodeLocation;
import app.geom.Point;
import org.junit.Test;

public class GeometryShapeTest {

   @Test
   public void turningKeepsTheCentreAndMovesTheAnchor() {
      GeometryShape s = new GeometryShape(new NodeLocation(10, 20, 40, 10));
      assertEquals(new Point(10, 30), s.getAnchor());
      assertEquals(new NodeLocation(10, 20, 40, 10), s.getLocation());
      // top facing east: a quarter turn clockwise about the centre (30, 25)
      s.setUpVector(1, 0);
      assertEquals(new NodeLocation(25, 5, 10, 40), s.getLocation());
      assertEquals(new Point(25, 5), s.getAnchor());
      s.setAnchor(new Point(0, 0));
      assertEquals(new NodeLocation(0, 0, 10, 40), s.getLocation());
   }
}

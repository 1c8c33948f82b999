/*
 * Checks that a LabelBinding derives its location from its label model. Moving the anchor to (0,
 * 40) gives a box at (0, 0) of unchanged 30 by 40 size.
 */
package layout.stages;

import static org.junit.Assert.*;

import app.geom.NodeLocation;
import app.geom.Point;
import org.junit.Test;

public class LabelBindingTest
{
  @Test
  public void locationFollowsTheModel()
  {
    LayoutDataHolder data = new LabelBinding(null, "text", new NodeLocation(10, 20, 30, 40), null);
    assertEquals(new NodeLocation(10, 20, 30, 40), data.getLocation());
    data.getLabelModel().setAnchor(new Point(0, 40));
    assertEquals(new NodeLocation(0, 0, 30, 40), data.getLocation());
  }
}

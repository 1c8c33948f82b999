/*
 * Checks PartitionOrienter, which reads the OrientedLayoutStage stored under
 * "PARTITION_ORIENTATION_DPKEY". From it, the orienter swaps an edge label's model for an oriented
 * copy and later restores the original, converting the anchor back. The stage's OrientationAdapter
 * is also checked for round trips over orientations and mirror masks.
 */
package layout.stages;

import static org.junit.Assert.*;

import app.geom.Point;
import app.graph.Edge;
import app.layout.LabelItem;
import app.layout.Side;
import org.junit.Test;

public class PartitionOrienterTest
{
  private final LayoutGraph g = new LayoutGraph();
  private final Edge e = g.createEdge(g.createNode(), g.createNode());
  private final LabelPlacement model = new LabelPlacement();
  private final LabelItem label = new LabelItem(10, 6, null, model);
  private final OrientedLayoutStage stage = new OrientedLayoutStage();
  private final PartitionOrienter orienter = new PartitionOrienter();

  {
    g.setAttribute(LabelKeys.EDGE_LABELS, x -> x == e ? new EdgeLabel[] {label} : null);
    stage.setOrientation((byte) 1);
    // Every item maps to the stage, so the orienter reads orientation 1 and its mirror mask from
    // there.
    g.setAttribute("PARTITION_ORIENTATION_DPKEY", x -> stage);
  }

  @Test
  public void labelsAreOrientedForThePartitionAndRestored()
  {
    orienter.orientEdgeLabel(g, label, Side.NORTH);
    // Orienting puts a new model on the label; restoring puts the very same original model object
    // back.
    assertNotSame(model, label.getModel());
    // orientation 1 puts the north side east, at three quarter turns
    assertEquals(Math.PI * 1.5, label.getModel().getAngle(), 1e-9);
    label.getBox().setAnchor(new Point(3, 5));
    orienter.restoreEdgeLabel(g, label);
    assertSame(model, label.getModel());
    // The anchor (3, 5), set in the oriented frame, comes back as (5, -3).
    assertEquals(new Point(5, -3), label.getBox().getAnchor());

    // storeOriginals and restoreOriginals do the same swap for the graph's labels in one call
    // each.
    orienter.storeOriginals(g);
    assertNotSame(model, label.getModel());
    orienter.restoreOriginals(g);
    assertSame(model, label.getModel());
  }

  @Test
  public void mirroredPartitionsMirrorAnglesAndPoints()
  {
    // Mask 8 flips the cross axis: the angle becomes π minus the unmirrored angle.
    stage.mirrorMask = 8;
    orienter.orientEdgeLabel(g, label, Side.NORTH);
    assertEquals(Math.PI - Math.PI * 1.5, label.getModel().getAngle(), 1e-9);
    label.getBox().setAnchor(new Point(3, 5));
    orienter.restoreEdgeLabel(g, label);
    // Unmirrored, the result would be (5, -3); here the second coordinate's sign is flipped.
    assertEquals(new Point(5, 3), label.getBox().getAnchor());
  }

  @Test
  public void adapterConvertsBothWays()
  {
    OrientationAdapter adapter = stage.getAdapter();
    // With orientation 1 and no mirroring, (3, 5) maps to (-5, 3), the inverse of the restore
    // above.
    assertEquals(new Point(-5, 3), adapter.toOriented(new Point(3, 5)));
    // mask takes only the values 0 and 15, with no mirroring and with all four bits set, and each
    // of orientations 0 to 3 must round-trip the point.
    for (int mask = 0; mask <= 15; mask += 15)
    {
      stage.mirrorMask = mask;
      for (byte o = 0; o < 4; o++)
      {
        stage.setOrientation(o);
        Point p = new Point(3, 5);
        assertEquals(p, adapter.fromOriented(adapter.toOriented(p)));
      }
    }
  }
}

package layout.stages;

import static org.junit.Assert.*;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node2;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import org.junit.Test;

public class PortConstraintTest {

  @Test
  public void bothKeyNamesAreTheSameObjects()
  {
    // edge port lists are read under both names; one writer must reach every reader
    assertSame(PortConstraint.SOURCE_KEY, PortConstraint.SOURCE_PORTS_KEY);
    assertSame(PortConstraint.TARGET_KEY, PortConstraint.TARGET_PORTS_KEY);
    assertNotEquals(PortConstraint.SOURCE_KEY, PortConstraint.TARGET_KEY);
  }

  @Test
  public void sideMaskRules()
  {
    PortConstraint pc = PortConstraint.ofFlags(1 | 4, true);
    assertTrue(pc.hasSide(1) && pc.atSide(4));
    assertFalse(pc.hasSide(2) || pc.atSide(8));
    assertEquals(5, pc.getFlags());
    assertTrue(pc.getOwner() && pc.isStrict());
    assertFalse(pc.hasPosition());
    // the placer's side when allowed, else the first allowed side clockwise from the top
    assertEquals(4, pc.getDirection((byte) 4));
    assertEquals(1, pc.getDirection((byte) 2));
    assertEquals(255, PortConstraint.ofSides(255).getDirection((byte) 2));
  }

  @Test
  public void positionedAndSpecConstraints()
  {
    PortConstraint at = PortConstraint.create(3, -4, 2, false);
    assertTrue(at.hasOffset() && at.isFixed());
    assertEquals(3, at.getX((byte) 2, 0), 0);
    assertEquals(-4, at.getOffsetY(), 0);
    PortConstraint tick = PortConstraint.create(1, 0, 4, 0.3);
    assertEquals(0.3, tick.getCost(), 0);
    assertFalse(tick.isStrong());
    PortConstraint any = PortConstraint.fromSpec(PortConstraintSpec.create((byte) 0));
    assertEquals(255, any.getSides());
    PortConstraint strong = PortConstraint.create(PortConstraintSpec.create((byte) 8, true));
    assertEquals(8, strong.getSide());
    assertTrue(strong.isStrong());
  }

  @Test
  public void specsAreReadFromTheGraph()
  {
    LayoutGraph g = new LayoutGraph();
    Edge e = g.createEdge(g.createNode(), g.createNode());
    assertNull(PortConstraintSpec.sourceSpec(g, e));
    PortConstraintSpec spec = PortConstraintSpec.create((byte) 2, true);
    g.put(PortConstraintSpec.SOURCE_KEY, k -> k == e ? spec : null);
    assertSame(spec, PortConstraintSpec.sourceSpec(g, e));
    assertNull(PortConstraintSpec.targetSpec(g, e));
    assertTrue(spec.isFixed() && spec.isRelative() && !spec.isAnySide());
  }

  @Test
  public void labelListKeepsEntriesInOrderUnderBothNames()
  {
    PortLabelList list = new PortLabelList();
    PortConstraint a = PortConstraint.ofSides(1), b = PortConstraint.ofSides(2);
    list.add(a, 3);
    list.add(b, 1);
    Iterator it = list.getCandidates();
    PortLabelEntry first = (PortLabelEntry) it.next();
    assertSame(a, first.getConstraint());
    assertSame(a, first.getCandidate());
    assertEquals(3, first.getCount());
    assertSame(b, ((PortLabelEntry) it.next()).getCandidate());
    assertFalse(it.hasNext());
    assertTrue(list.entries().hasNext());
  }

  @Test
  public void graphBoundsUniteAndTranslate()
  {
    LayoutGraph g = new LayoutGraph();
    Node2 a = g.createNode(), b = g.createNode();
    g.setLocation(a, 0, 0);
    g.setSize(a, 10, 10);
    g.setLocation(b, 20, 5);
    g.setSize(b, 10, 20);
    Edge e = g.createEdge(a, b);
    assertEquals(new Rectangle2D.Double(0, 0, 30, 25), GraphBounds.getBounds(g, g.nodes()));
    g.setTargetPoint(e, new Point(25, 40));
    assertEquals(new Rectangle2D.Double(0, 0, 30, 40),
        GraphBounds.computeBounds(g, g.getNodes(), g.getEdges(), false, false, true));
    GraphBounds.translateNodes(g, g.nodes(), 5, -5);
    assertEquals(new Rectangle2D.Double(5, -5, 30, 25), GraphBounds.computeBounds(g, g.nodes()));
    assertEquals(new Point(30, 35), g.getTargetPoint(e));
    assertEquals(new Rectangle2D.Double(0, 0, 0, 0), GraphBounds.computeBounds(g, new LayoutGraph().nodes()));
  }
}

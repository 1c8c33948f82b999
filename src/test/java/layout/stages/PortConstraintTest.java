package layout.stages;

import static org.junit.Assert.*;

import app.graph.Edge;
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
    // the placer's side when allowed, else the first allowed side clockwise from the top
    assertEquals(4, pc.getDirection((byte) 4));
    assertEquals(1, pc.getDirection((byte) 2));
    assertEquals(255, PortConstraint.ofSides(255).getDirection((byte) 2));
    // a spec that names no side allows every side
    assertEquals(255, PortConstraint.fromSpec(PortConstraintSpec.create((byte) 0)).getSides());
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
  }
}

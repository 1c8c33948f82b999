package layout.stages;

import static org.junit.Assert.*;

import org.junit.Test;

public class PortConstraintTest
{
  @Test
  public void directionIsThePlacersSideWhenAllowed()
  {
    PortConstraint pc = PortConstraint.ofFlags(1 | 4, true);
    assertEquals(4, pc.getDirection((byte) 4));
    // else the first allowed side clockwise from the top
    assertEquals(1, pc.getDirection((byte) 2));
    assertEquals(255, PortConstraint.ofSides(255).getDirection((byte) 2));
    // a spec that names no side allows every side
    assertEquals(255, PortConstraint.fromSpec(PortConstraintSpec.create((byte) 0)).getSides());
  }
}

package layout.stages;

/**
 * One allowed place for an edge end at a node: a mask of sides (1 top, 2 bottom, 4 right, 8 left;
 * 255 any side), optionally a fixed position given as an offset from the node center, a strong
 * flag (the end must keep that place) and a cost (lower is preferred; a tick's relative line
 * length). Constraints are compared by identity.
 */
public class PortConstraint
{
  /** Keys of the data that maps edges to a Collection of their source / target constraints. */
  public static final Object SOURCE_KEY = "layout.stages.PortConstraint.SOURCE_KEY";
  public static final Object TARGET_KEY = "layout.stages.PortConstraint.TARGET_KEY";
  /** The same keys under a second name. */
  public static final Object SOURCE_PORTS_KEY = SOURCE_KEY;
  public static final Object TARGET_PORTS_KEY = TARGET_KEY;

  // sides in clockwise order
  private static final int[] ORDER = { 1, 4, 2, 8 };

  private final int sides;
  private final boolean fixed;
  private final double x;
  private final double y;
  private final boolean strong;
  private final double cost;

  private PortConstraint(int sides, boolean fixed, double x, double y, boolean strong, double cost)
  {
    this.sides = sides;
    this.fixed = fixed;
    this.x = x;
    this.y = y;
    this.strong = strong;
    this.cost = cost;
  }

  // ---- factories

  public static PortConstraint ofSides(int sides)
  {
    return ofFlags(sides, false);
  }

  public static PortConstraint ofFlags(int sides, boolean strong)
  {
    return new PortConstraint(sides, false, 0, 0, strong, 0);
  }

  public static PortConstraint create(int sides, boolean strong)
  {
    return ofFlags(sides, strong);
  }

  public static PortConstraint at(double x, double y, int sides, boolean strong)
  {
    return new PortConstraint(sides, true, x, y, strong, 0);
  }

  public static PortConstraint create(double x, double y, int sides, boolean strong)
  {
    return at(x, y, sides, strong);
  }

  public static PortConstraint at(double x, double y, int sides)
  {
    return at(x, y, sides, false);
  }

  public static PortConstraint create(double x, double y, int sides)
  {
    return at(x, y, sides);
  }

  /** A tick at the given offset whose cost is its relative line length. */
  public static PortConstraint create(double x, double y, int sides, double relLength)
  {
    return new PortConstraint(sides, true, x, y, false, relLength);
  }

  /** The spec's side (any side when it names none) with its strong flag. */
  public static PortConstraint fromSpec(PortConstraintSpec spec)
  {
    return ofFlags(spec.isAnySide() ? 255 : spec.getSide(), spec.isStrong());
  }

  public static PortConstraint create(PortConstraintSpec spec)
  {
    return fromSpec(spec);
  }

  // ---- sides

  public int getSides()
  {
    return sides;
  }

  public int getFlags()
  {
    return getSides();
  }

  public int getSide()
  {
    return getSides();
  }

  public boolean hasSide(int side)
  {
    return (sides & side) != 0;
  }

  public boolean atSide(int side)
  {
    return hasSide(side);
  }

  /**
   * The side this constraint puts an end on for a placer at the given side: 255 for any side, the
   * placer's side when it is allowed, else the first allowed side clockwise from the top.
   */
  public int getDirection(byte side)
  {
    if ((sides & 15) == 15)
    {
      return 255;
    }
    if ((sides & side & 15) != 0 && Integer.bitCount(side & 15) == 1)
    {
      return side;
    }
    for (int i = 0; i < ORDER.length; i++)
    {
      if ((sides & ORDER[i]) != 0)
      {
        return ORDER[i];
      }
    }
    return 255;
  }

  // ---- position

  public boolean hasPosition()
  {
    return fixed;
  }

  public boolean hasOffset()
  {
    return hasPosition();
  }

  public boolean isFixed()
  {
    return hasPosition();
  }

  public double getX()
  {
    return x;
  }

  public double getY()
  {
    return y;
  }

  public double getOffsetX()
  {
    return getX();
  }

  public double getOffsetY()
  {
    return getY();
  }

  /** The offset for a placer at the given side and index; one constraint has one offset. */
  public double getX(byte side, int index)
  {
    return x;
  }

  public double getY(byte side, int index)
  {
    return y;
  }

  public double getOffsetX(byte side, int index)
  {
    return getX(side, index);
  }

  public double getOffsetY(byte side, int index)
  {
    return getY(side, index);
  }

  // ---- strength and cost

  public boolean isStrong()
  {
    return strong;
  }

  public boolean isStrict()
  {
    return isStrong();
  }

  /** The strong flag under the name the sweep code uses; it is carried over with the sides. */
  public boolean getOwner()
  {
    return isStrong();
  }

  public double getCost()
  {
    return cost;
  }
}

package layout.stages;

import app.graph.AttributeValues;
import app.graph.Edge;

/**
 * The side an edge end asks for (1 top, 2 bottom, 4 right, 8 left, 0 any) and whether it is
 * strong, which pins the end at its current point.
 */
public class PortConstraintSpec
{
  /** Keys of the data that maps edges to the spec of their source / target end. */
  public static final Object SOURCE_KEY = "layout.stages.PortConstraintSpec.SOURCE_KEY";
  public static final Object TARGET_KEY = "layout.stages.PortConstraintSpec.TARGET_KEY";

  private final byte side;
  private final boolean strong;

  private PortConstraintSpec(byte side, boolean strong)
  {
    this.side = side;
    this.strong = strong;
  }

  public static PortConstraintSpec create(byte side)
  {
    return create(side, false);
  }

  public static PortConstraintSpec create(byte side, boolean strong)
  {
    return new PortConstraintSpec(side, strong);
  }

  /** The spec stored for the source end of e, or null. */
  public static PortConstraintSpec sourceSpec(LayoutGraph graph, Edge e)
  {
    return specOf(graph, e, SOURCE_KEY);
  }

  public static PortConstraintSpec targetSpec(LayoutGraph graph, Edge e)
  {
    return specOf(graph, e, TARGET_KEY);
  }

  private static PortConstraintSpec specOf(LayoutGraph graph, Edge e, Object key)
  {
    AttributeValues data = graph.get(key);
    return data != null ? (PortConstraintSpec) data.get(e) : null;
  }

  public byte getSide()
  {
    return side;
  }

  public boolean isAnySide()
  {
    return side == 0;
  }

  public boolean isStrong()
  {
    return strong;
  }

  public boolean isFixed()
  {
    return isStrong();
  }

  public boolean isRelative()
  {
    return isStrong();
  }
}

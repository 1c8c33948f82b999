package layout.stages;

/**
 * One candidate port of a PortLabelList with the number of edge ends it may take.
 */
public class PortLabelEntry
{
  private final PortConstraint constraint;
  private final int count;

  PortLabelEntry(PortConstraint constraint, int count)
  {
    this.constraint = constraint;
    this.count = count;
  }

  public PortConstraint getConstraint()
  {
    return constraint;
  }

  public PortConstraint getCandidate()
  {
    return getConstraint();
  }

  public int getCount()
  {
    return count;
  }
}

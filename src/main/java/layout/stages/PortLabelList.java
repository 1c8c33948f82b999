package layout.stages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The candidate ports of one node, in the order they were added.
 */
public class PortLabelList
{
  /** Key of the data that maps nodes to their PortLabelList. */
  public static final Object KEY = "layout.stages.PortLabelList.KEY";

  private final ArrayList entries = new ArrayList();

  public void add(PortConstraint constraint, int count)
  {
    entries.add(new PortLabelEntry(constraint, count));
  }

  /** An iterator over the PortLabelEntry objects. */
  public Iterator entries()
  {
    return entries.iterator();
  }

  public Iterator getCandidates()
  {
    return entries();
  }
}

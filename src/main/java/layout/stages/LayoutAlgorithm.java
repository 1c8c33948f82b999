package layout.stages;

/**
 * A layout algorithm that works in place on a {@link LayoutGraph}.
 */
public interface LayoutAlgorithm
{
  /** Returns whether this algorithm accepts the given graph. */
  public boolean canLayout(LayoutGraph graph);

  /** Lays out the given graph in place. */
  public void doLayout(LayoutGraph graph);
}

package layout.stages;

/**
 * A link in a chain of layout algorithms: it does its own step around the
 * run of its delegate.
 * @see MultiStageLayouter
 */
public abstract class Stage implements LayoutAlgorithm
{
  private LayoutAlgorithm delegate;

  /** Sets the algorithm this stage wraps; it may be null. */
  public void setDelegate(LayoutAlgorithm delegate)
  {
    this.delegate = delegate;
  }

  /** A stage accepts what its delegate accepts. */
  public boolean canLayout(LayoutGraph graph)
  {
    return delegate == null || delegate.canLayout(graph);
  }

  /** Runs the delegate, if there is one, and tells whether it ran. */
  protected boolean runDelegate(LayoutGraph graph)
  {
    if (delegate != null)
      delegate.doLayout(graph);
    return delegate != null;
  }
}

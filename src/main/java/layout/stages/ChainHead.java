package layout.stages;

/**
 * The innermost link of a stage chain: the core layout of its owner.
 */
class ChainHead implements LayoutAlgorithm
{
  private final MultiStageLayouter owner;

  ChainHead(MultiStageLayouter owner)
  {
    this.owner = owner;
  }

  public boolean canLayout(LayoutGraph graph)
  {
    return owner.acceptsGraph(graph);
  }

  public void doLayout(LayoutGraph graph)
  {
    owner.layoutCore(graph);
  }
}

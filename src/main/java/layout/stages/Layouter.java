package layout.stages;

import app.graph.AttributeValues;

/**
 * Runs a layout on a graph with two data providers.
 * @see StageLayouter
 */
public interface Layouter
{
  public void layout(LayoutGraph graph, AttributeValues edgeFlags, AttributeValues hiddenEdges);
}

package layout.stages;

import app.graph.AttributeValues;
import app.graph.EdgeSet;
import graph.util.SelectionCache;

/**
 * Layouter that runs a wrapped {@link DefaultLayouter} while a part of the
 * edges is hidden.
 */
public class StageLayouter implements Layouter
{
  /**
   * Stores the underlying layout algorithm.
   */
  DefaultLayouter layouter = new DefaultLayouter();

  /**
   * Creates the wrapper and configures the wrapped layouter.
   */
  public StageLayouter()
  {
    // Only the default layouter gets orientation 5. A layouter passed to setLayouter keeps its own
    // setting.
    layouter.setOrientation((byte) 5);
  }

  /**
   * Hides the edges given by <code>hiddenEdges</code>, runs the wrapped
   * layouter and restores the graph afterwards.
   */
  public void layout(LayoutGraph graph, AttributeValues edgeFlags, AttributeValues hiddenEdges)
  {
    // Edges selected by hiddenEdges are hidden while the wrapped layouter runs and restored
    // afterwards.
    SelectionCache c = new SelectionCache(graph);
    c.hide(new EdgeSet(graph.edges(), hiddenEdges));
    try
    {
      layouter.doLayout(graph);
    } finally
    {
      c.restore();
    }
  }

  /**
   * Returns the layouter used as internal algorithm.
   * @return the layouter used as internal algorithm being wrapped
   * by this instance
   * @see #setLayouter(DefaultLayouter)
   */
  public DefaultLayouter getLayouter()
  {
    return layouter;
  }

  /**
   * Sets the layouter to use for further executions.
   * This instance will be used as the underlying algorithm for
   * further calls to the {@link #layout(LayoutGraph, AttributeValues, AttributeValues)
   * layout} method.
   * @param layouter the layouter to be used
   * @see #getLayouter()
   */
  public void setLayouter(DefaultLayouter layouter)
  {
    this.layouter = layouter;
  }
}

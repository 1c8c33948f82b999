package layout.stages;

import app.graph.AttributedGraph;
import app.graph.Node;

import java.util.Iterator;

/**
 * Runs a chain of stages on a graph whose node sizes come from a separate provider.
 */
class ChainRunner
{
  private final LayoutAlgorithm chain;

  ChainRunner(LayoutAlgorithm chain)
  {
    this.chain = chain;
  }

  void runWith(AttributedGraph graph, NodeSizeProvider sizes)
  {
    run(graph, sizes);
  }

  /**
   * Gives the nodes the sizes of the provider, runs the chain and returns
   * the graph, which holds the node boxes after the layout.
   */
  NodeSizeProvider run(AttributedGraph graph, NodeSizeProvider sizes)
  {
    if (!(graph instanceof LayoutGraph))
      throw new IllegalArgumentException("The stages lay out a LayoutGraph only");
    LayoutGraph g = (LayoutGraph) graph;
    if (sizes != g)
    {
      for (Iterator it = g.nodeIterator(); it.hasNext();)
      {
        Node n = (Node) it.next();
        NodeBox box = sizes.getNodeBox(n);
        g.setSize(n, box.getWidth(), box.getHeight());
      }
    }
    chain.doLayout(g);
    return g;
  }
}

package layout.stages;

import app.graph.AttributeMap;
import app.graph.AttributeValues;
import app.graph.AttributedGraph;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.GraphNode;

import java.util.HashMap;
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
      return runOnCopy(graph, sizes);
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

  /**
   * Runs the chain on a layout graph with a node for each node of the graph (and an edge for
   * each edge of an AttributeMap) that reads the graph's data through the original items.
   * The result gives the laid-out box of each original node.
   */
  private NodeSizeProvider runOnCopy(final AttributedGraph graph, NodeSizeProvider sizes)
  {
    final HashMap copies = new HashMap(), originals = new HashMap();
    final LayoutGraph g = new LayoutGraph()
    {
      public AttributeValues getAttribute(Object key)
      {
        AttributeValues own = super.getAttribute(key), given = graph.getAttribute(key);
        if (own != null || given == null)
          return own;
        return x -> given.get(originals.containsKey(x) ? originals.get(x) : x);
      }
    };
    for (Iterator it = graph.nodeIterator(); it.hasNext();)
    {
      Object n = it.next();
      GraphNode copy = g.createNode();
      copies.put(n, copy);
      originals.put(copy, n);
      NodeBox box = sizes.getNodeBox(n);
      g.setLocation(copy, box.getX(), box.getY());
      g.setSize(copy, box.getWidth(), box.getHeight());
    }
    if (graph instanceof AttributeMap)
    {
      for (EdgeCursor ec = ((AttributeMap) graph).edges(); ec.ok(); ec.next())
      {
        Edge e = ec.edge();
        originals.put(g.createEdge((GraphNode) copies.get(e.source()), (GraphNode) copies.get(e.target())), e);
      }
    }
    chain.doLayout(g);
    return n -> g.getNodeBox(copies.get(n));
  }
}

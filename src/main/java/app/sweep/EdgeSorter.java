package app.sweep;

import app.graph.EdgeSet;
import layout.stages.LayoutGraph;

class EdgeSorter{
    LayoutGraph graph;
    Settings context;
    private EdgeSet edges;

    /** creates a new EdgeSorter for the given edges */
    public EdgeSorter(LayoutGraph graph, EdgeSet edges, Settings context)
    {
    	this.graph = graph;
    	this.context = context;
    	this.edges = edges;
    }

    /** returns a copy of the edges sorted by EdgeOrder */
    public EdgeSet sort()
    {
    	EdgeOrder edgeOrder = new EdgeOrder(graph, context);
    	EdgeSet result = new EdgeSet(edges);
    	result.sort(edgeOrder);

    	return result;
    }
}

package app.sweep;

import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeCursor;
import layout.stages.LayoutGraph;
import layout.stages.PortLabelList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The nodes of a graph that get port candidates in one run, their edges, and the candidate
 * list set for each.
 */
class NodeLabels {
	private final LayoutGraph graph;
	/** Node to the PortLabelList set for it. */
	final HashMap labels = new HashMap();

	NodeLabels(LayoutGraph graph) {
		this.graph = graph;
	}

	LayoutGraph getGraph() {
		return graph;
	}

	NodeCursor nodes() {
		return graph.nodes();
	}

	/** The edge ends at the node: outgoing edges, then incoming ones. */
	List getEdges(Node n) {
		ArrayList edges = new ArrayList();
		for (Edge e = n.firstOutEdge(); e != null; e = e.nextOutEdge())
			edges.add(e);
		for (Edge e = n.firstInEdge(); e != null; e = e.nextInEdge())
			edges.add(e);
		return edges;
	}

	void setLabels(Node n, PortLabelList list) {
		labels.put(n, list);
	}
}

package app.sweep;

import app.graph.GraphNode;
import layout.stages.LayoutGraph;

import java.util.Comparator;

/**
 * Orders the edges at the source node of the settings by where their other ends lie along the
 * source node's patch (see {@link VertexComparator}). Without a patch, the source node's box is
 * taken as a horizontal one.
 */
class EdgeOrder implements Comparator {
	private final Comparator order;

	EdgeOrder(LayoutGraph graph, Settings settings) {
		GraphNode v = Settings.sourceNode(settings);
		Patch p = (Patch) Settings.patchMap(settings).get(v);
		if (p == null)
			p = new Patch(graph.getX(v), graph.getX(v) + graph.getWidth(v), true);
		order = new VertexComparator(settings, v, v, p);
	}

	public int compare(Object e1, Object e2) {
		return order.compare(e1, e2);
	}
}

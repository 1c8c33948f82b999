package app.sweep;

import app.graph.GraphNode;
import layout.stages.LayoutGraph;

import java.util.HashMap;
import java.util.Map;

/**
 * The context for ordering edges along patches: the patch of each node, the source and target
 * node, and the distances of nodes, measured from their centers in the graph.
 */
class Settings {
	private final LayoutGraph graph;
	private final GraphNode source, target;
	private final HashMap patches = new HashMap();

	Settings(LayoutGraph graph, GraphNode source, GraphNode target) {
		this.graph = graph;
		this.source = source;
		this.target = target;
	}

	/** Node to {@link Patch}; nodes without a patch are absent. */
	static Map patchMap(Settings s) {
		return s.patches;
	}

	static GraphNode sourceNode(Settings s) {
		return s.source;
	}

	static GraphNode targetNode(Settings s) {
		return s.target;
	}

	/** The settings measure the distances themselves. */
	static Settings metrics(Settings s) {
		return s;
	}

	double horizontalDistance(GraphNode n) {
		return graph.getCenterX(n);
	}

	double verticalDistance(GraphNode n) {
		return graph.getCenterY(n);
	}
}

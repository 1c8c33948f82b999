/*
 * Orders edges at a vertex by a key for each edge's opposite node: the midpoint of that node's
 * patch from the settings' patch map, or, without a patch, a horizontal or vertical metric
 * distance of the settings' source or target node. Smaller keys sort first.
 */
package app.sweep;

import app.graph.Edge;
import app.graph.GraphNode;
import java.util.Comparator;

class VertexComparator implements Comparator 
{
	private final GraphNode vertex;
	private final GraphNode source;
	private final Patch patch;
	private final Settings settings;

	VertexComparator(Settings settings, GraphNode vertex, GraphNode source, Patch patch)
	{
		this.settings = settings;
		this.vertex = vertex;
		this.source = source;
		this.patch = patch;
	}

	public int compare(Object o1, Object o2) {
		Edge e1 = (Edge) o1, e2 = (Edge) o2;
		Patch p1, p2;
		GraphNode n1, n2;
		double key1, key2;
		
		n1 = e1.opposite(vertex);
		n2 = e2.opposite(vertex);

		p1 = (Patch) Settings.patchMap(settings).get(n1);
		p2 = (Patch) Settings.patchMap(settings).get(n2);

		if (p1 == null) {
			GraphNode n;
			// Only an opposite node equal to the stored source uses the settings' source node;
			// other unpatched nodes use the target node.
			if (n1 == source) {
				n = Settings.sourceNode(settings);
			} else {
				n = Settings.targetNode (settings);
			}

			key1 = patch.isHorizontal() ?
				Settings.metrics(settings).horizontalDistance(n) :
				Settings.metrics(settings).verticalDistance(n);
		} else {
			// Example: a patch from 2 to 6 gives key 4.
			key1 = 0.5 * (p1.getLow() + p1.getHigh());
		}

		if (p2 == null) {
			GraphNode n;
			if (n2 == source) {
				n = Settings.sourceNode(settings);
			} else {
				n = Settings.targetNode(settings);
			}

			key2 = patch.isHorizontal() ?
				Settings.metrics(settings).horizontalDistance(n) :
				Settings.metrics(settings).verticalDistance(n);
		} else {
			key2 = 0.5 * (p2.getLow() + p2.getHigh());
		}

		return key1 > key2 ? 1 : (key1 < key2 ? -1 : 0);
	}
}

package app.sweep;

import app.graph.EdgeDataMap;
import app.graph.EdgeSet;

/** Orders edges by the {@link EdgeInfo} that a map holds for each. */
class EdgeOrdering {

	/** Returns a copy of the edges by rank ascending, equal ranks by index descending. */
	EdgeSet sort(EdgeSet edges, EdgeDataMap infos) {
		EdgeSet result = new EdgeSet(edges);
		result.sort(new EdgeDataComparator(this, infos));
		return result;
	}
}

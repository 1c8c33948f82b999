/*
 * Orders edges by the EdgeInfo each one maps to: first by rank through Placement.compare, then, on
 * equal rank, by index with the larger index first.
 */
package app.sweep;

import app.graph.EdgeDataMap;
import app.util.DoubleComparator;
import java.util.Comparator;

class EdgeDataComparator implements Comparator {

    private final EdgeOrdering ordering;
    private final EdgeDataMap edgeDataMap;

    EdgeDataComparator(EdgeOrdering ordering,
                       EdgeDataMap edgeDataMap)
    {
    	this.ordering = ordering;
    	this.edgeDataMap = edgeDataMap;
    }

    public int compare(Object o1, Object o2) {
    	EdgeInfo ed1 = (EdgeInfo) edgeDataMap.get(o1);
    	EdgeInfo ed2 = (EdgeInfo) edgeDataMap.get(o2);

      int rankCompare = Placement.compare(EdgeInfo.getRank(ed1),
                                          EdgeInfo.getRank(ed2));
    	// Example: equal ranks with indexes 3 and 5 give a positive result, so the edge with index
    	// 5 sorts first.
    	if (rankCompare != 0)
    	{
    		return rankCompare;
    	}
    	else
    	{
    		// on equal rank, the higher index comes first
    		return DoubleComparator.compare(
          EdgeInfo.getIndex(ed2), EdgeInfo.getIndex(ed1));
    	}
    }
}

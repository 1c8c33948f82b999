/*
 * Comparator that orders edges by a per-node array taken from the owning GraphMetrics and indexed
 * by each edge's target; the array is read anew on every comparison.
 */
package app.chart;

import app.graph.Edge;
import app.util.DoubleComparator;
import java.util.Comparator;

class DegreeComparator implements Comparator {
    private final GraphMetrics owner;

    DegreeComparator(GraphMetrics owner) {
        this.owner = owner;
    }
    public int compare(Object o1, Object o2) {
        // Edges are ordered by their target node's entry in degreesOf.
        return DoubleComparator.compare(GraphMetrics.degreesOf(owner)[((Edge)o1).target().index()], GraphMetrics.degreesOf(owner)[((Edge)o2).target().index()]);
    }
}

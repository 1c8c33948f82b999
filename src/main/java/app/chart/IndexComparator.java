package app.chart;

import app.graph.GraphNode;
import app.util.DoubleComparator;
import java.util.Comparator;

final class IndexComparator implements Comparator {
    final int[] indexes;

    IndexComparator(int[] indexes) {
        this.indexes = indexes;
    }
    public int compare(Object o1, Object o2) {
        // Both objects must be GraphNode whose index() lies within indexes.
        return DoubleComparator.compare(indexes[((GraphNode)o1).index()], indexes[((GraphNode)o2).index()]);
    }
}

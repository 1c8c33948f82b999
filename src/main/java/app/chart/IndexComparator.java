package app.chart;

import app.graph.Node2;
import app.util.DoubleComparator;
import java.util.Comparator;

final class IndexComparator implements Comparator {
    final int[] indexes;

    IndexComparator(int[] indexes) {
        this.indexes = indexes;
    }
    public int compare(Object o1, Object o2) {
        // Both objects must be Node2 whose index() lies within indexes.
        return DoubleComparator.compare(indexes[((Node2)o1).index()], indexes[((Node2)o2).index()]);
    }
}

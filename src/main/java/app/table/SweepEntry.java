/*
 * Pairs a node with a coordinate and orders entries by the coordinate alone, so two entries at the
 * same coordinate compare equal whatever their nodes.
 */
package app.table;

import app.graph.GraphNode;
import app.util.DoubleComparator;

final class SweepEntry implements Comparable {
    final double coordinate;
    final GraphNode node;

    private SweepEntry(final double coordinate, final GraphNode node) {
        this.coordinate = coordinate;
        this.node = node;
    }

    public int compareTo(final Object o) {
        // The cast throws ClassCastException when the object is not a SweepEntry.
        return DoubleComparator.compare(this.coordinate, ((SweepEntry) o).coordinate);
    }

    public String toString() {
        return "SweepEntry{coordinate=" + coordinate + ", node=" + node + '}';
    }

    /**
     * The marker argument is ignored; only its type separates this constructor's signature from
     * the private one.
     */
    SweepEntry(final double coordinate, final GraphNode node, final SweepAccessMarker marker) {
        this(coordinate, node);
    }
}

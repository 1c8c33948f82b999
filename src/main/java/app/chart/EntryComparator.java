package app.chart;

import java.util.Comparator;

/**
 * Orders candidate entries by the cost of their port, lowest first.
 */
class EntryComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        return Double.compare(CandidateEntry.portOf((CandidateEntry)o1).getCost(),
            CandidateEntry.portOf((CandidateEntry)o2).getCost());
    }
}

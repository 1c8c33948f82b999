package app.chart;

import layout.stages.PortConstraint;
import layout.stages.PortLabelEntry;

/**
 * A candidate port of a node with the number of uses it has left.
 */
class CandidateEntry {
    private final PortLabelEntry entry;
    int count;

    CandidateEntry(PortLabelEntry entry) {
        this.entry = entry;
        this.count = entry.getCount();
    }

    static PortConstraint portOf(CandidateEntry e) {
        return e.entry.getCandidate();
    }
}

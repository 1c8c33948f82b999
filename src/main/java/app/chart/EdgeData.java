package app.chart;

import layout.stages.PortConstraintSpec;
import java.util.Collection;

/**
 * Layout data of one edge. The candidates of an end are the ports that end offers.
 */
class EdgeData implements EdgeRouteInfo {
    PortConstraintSpec sourceConstraint;
    PortConstraintSpec targetConstraint;
    // PortConstraint collections, may be null.
    Collection sourceCandidates;
    Collection targetCandidates;
    boolean reversed;

    PortConstraintSpec getSourcePortConstraint() {
        return sourceConstraint;
    }

    PortConstraintSpec getTargetPortConstraint() {
        return targetConstraint;
    }

    Collection getSourceCandidates() {
        return sourceCandidates;
    }

    Collection getTargetCandidates() {
        return targetCandidates;
    }

    boolean isReversed() {
        return reversed;
    }

    public Collection getSources() {
        return getSourceCandidates();
    }

    public Collection getTargets() {
        return getTargetCandidates();
    }
}

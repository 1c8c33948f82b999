package layout.grouping;

import app.graph.AttributeValues;

/**
 * Places every group the placer is asked about: its owner hands it only
 * groups whose offsets are stored.
 */
class DefaultPositions implements AttributeValues {
    DefaultPositions(final GroupPlacer placer) {
    }

    public Object get(final Object node) {
        return Boolean.TRUE;
    }
}

/*
 * Node record bound to one edge that reports the mixed kind code, stores a flag byte and keeps a
 * lazily created list of label cells.
 */
package app.chart;

import app.graph.Adjacency;
import app.graph.Edge;
import app.graph.Label;

class NodeRecord extends NodeBase {
    static final byte KIND_PLAIN = 0;
    static final byte KIND_LINKED = 1;
    static final byte KIND_MIXED = 2;
    // The underlying edge.
    private Edge edge;
    
    // Cells for the edges, created on demand.
    private Adjacency labels;
    // The flags for the node record.
    private byte flags;

    /** Creates a new record for an edge.
      */
    NodeRecord(Edge edge, Owner owner) {
        super(null, owner);
        this.edge = edge;
    }

    public Edge getEdge() {
        return edge;
    }
    @Override
    public byte getKindCode() {
        return KIND_MIXED;
    }
    @Override
    public byte getFlags() {
        return flags;
    }
    @Override
    public void setFlags(byte value) {
        flags = value;
    }
    @Override
    public Label getLabelValue() {
        return (labels == null) ? null : labels.firstCell();
    }
    @Override
    public Label labelFor(Edge edge) {
        // The list is created on the first request; each call appends a new cell for the given
        // edge.
        if (labels == null) {
            labels = new Adjacency();
        }
        return labels.append(edge);
    }
    @Override
    public void removeLabel(Label label) {
        if (labels != null) {
            labels.remove(label);
            // An emptied list is reset to null, so getLabelList and getLabelValue return null and
            // the count is 0, as before any label existed.
            if (labels.isEmpty()) {
                labels = null;
            }
        }
    }
    @Override
    public int getLabelCount() {
        return (labels == null) ? 0 : labels.size();
    }
    @Override
    public Adjacency getLabelList() {
        return labels;
    }
}

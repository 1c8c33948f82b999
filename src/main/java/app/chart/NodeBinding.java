package app.chart;

import app.graph.Adjacency;
import app.graph.Edge;
import app.graph.GraphNode;

/** Wrapper entry for an Edge.
  */
class NodeBinding extends NodeBase {
    // The edge for which this entry was created.
    private Edge edge;

    NodeBinding(GraphNode node, Edge edge, Owner owner) {
        // No graph is passed on; the entry stores only the edge.
        super(null, owner);
        this.edge = edge;
    }

    public Edge getEdge() {
        return edge;
    }
    @Override
    public byte getKindCode() {
        return NodeRecord.KIND_LINKED;
    }
    @Override
    public Adjacency getLabelList() {
        // Always null; this entry keeps no label list.
        return null;
    }
}

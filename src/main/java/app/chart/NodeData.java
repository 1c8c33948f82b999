package app.chart;

import app.graph.Edge;
import app.graph.GraphNode;

/**
 * Layout data of one node. Type 15 marks a node that stands for its representative; a label node
 * has the edge its labels belong to.
 */
class NodeData {
    int type;
    GraphNode representative;
    Edge associatedEdge;

    int getType() {
        return type;
    }

    GraphNode getRepresentative() {
        return representative;
    }

    Edge getAssociatedEdge() {
        return associatedEdge;
    }
}

package app.chart;

import app.graph.Edge;
import app.graph.Node2;

/**
 * Layout data of one node. Type 15 marks a node that stands for its representative; a label node
 * has the edge its labels belong to.
 */
class NodeData {
    int type;
    Node2 representative;
    Edge associatedEdge;

    int getType() {
        return type;
    }

    Node2 getRepresentative() {
        return representative;
    }

    Edge getAssociatedEdge() {
        return associatedEdge;
    }
}

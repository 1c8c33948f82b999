package app.chart;

import app.graph.Adjacency;
import app.graph.Edge;
import app.graph.Label;

/**
 * Base record of a graph element. By default it holds no label cells and no flags.
 */
abstract class NodeBase {
    final ShapeGraph graph;
    final Owner owner;

    NodeBase(ShapeGraph graph, Owner owner) {
        this.graph = graph;
        this.owner = owner;
    }

    abstract byte getKindCode();

    Adjacency getLabelList() {
        return null;
    }

    byte getFlags() {
        return 0;
    }

    void setFlags(byte flags) {
    }

    Label getLabelValue() {
        return null;
    }

    Label labelFor(Edge edge) {
        return null;
    }

    void removeLabel(Label label) {
    }

    int getLabelCount() {
        return 0;
    }
}

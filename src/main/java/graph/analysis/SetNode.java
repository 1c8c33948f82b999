package graph.analysis;

// an element of DisjointSets
class SetNode {
    SetNode parent;
    // the size of the set while this node is its root
    int size = 1;
    Object value;

    SetNode(Object value) {
        this.value = value;
    }
}

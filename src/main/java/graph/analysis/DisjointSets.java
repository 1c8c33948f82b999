package graph.analysis;

import java.util.Collection;
import java.util.Iterator;

class DisjointSets {

    public DisjointSets() {
    }

    // creates a set with a single value
    public SetNode makeSet(Object nodeValue) {
        return new SetNode(nodeValue);
    }

    // find set a node belongs to (find the root)
    public SetNode find(SetNode node) {
        // A node without a parent is its own root.
        SetNode root = node.parent;
        if (root == null)
            return node;
        else {
            while (root.parent != null)
                root = root.parent;
            // compress path
            while (node.parent != root) {
                SetNode temp = node.parent;
                node.parent = root;
                node = temp;
            }
            return root;
        }
    }

    // true if two items in same set
    public boolean connected(SetNode x, SetNode y) {
        return find(x) == find(y);
    }

    // union by size
    public void union(SetNode x, SetNode y) {
        SetNode xRoot = find(x);
        SetNode yRoot = find(y);
        if (xRoot == yRoot) // already connected
            return;
        else if (xRoot.size > yRoot.size) {
            // yRoot becomes child of root of x
            yRoot.parent = xRoot;
            // update size of xRoot tree
            xRoot.size += yRoot.size;
        } else {
            xRoot.parent = yRoot;
            yRoot.size += xRoot.size;
        }
    }

    // detaches the node from its parent and resets its own and the parent's size
    void resetNode(SetNode node) {
        node.size = 1;
        if (node.parent != null) {
            node.parent.size = 1;
            node.parent = null;
        }
    }

    public void resetAll(Collection elements) {
        for (Iterator i = elements.iterator(); i.hasNext(); ) {
            resetNode((SetNode) i.next());
        }
    }

    public Object getValue(SetNode node) {
        return node.value;
    }
}

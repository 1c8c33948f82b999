package app.route.penalty;

/**
 * Pair of route nodes with the edge geometry between them and an index.
 * Gives the lower and upper k-coordinate of the two nodes.
 */
class NodePair {
    final RouteNode first;
    final RouteNode second;
    final EdgeGeometry via;
    final int index;

    NodePair(RouteNode first, RouteNode second, EdgeGeometry via,
                     int index) {
        this.first = first;
        this.second = second;
        this.via = via;
        this.index = index;
    }

    /**
     * Both bounds are independent of which node is first or second.
     */
    public int getLowerK() {
        return Math.min(first.k, second.k);
    }

    public int getUpperK() {
        return Math.max(first.k, second.k);
    }
}

package graphlib.util;

import app.graph.GraphNode;
import app.graph.NodeMap;

public final class IntMaps {
    private IntMaps() {
    }

    /** A node map whose values live in the array, at each node's index. */
    public static NodeMap wrap(final int[] values) {
        return new NodeMap() {
            public Object get(Object n) {
                return values[((GraphNode) n).index()];
            }

            public void setInt(Object n, int v) {
                values[((GraphNode) n).index()] = v;
            }

            public boolean getBool(Object n) {
                return getInt(n) != 0;
            }

            public void setBool(Object n, boolean b) {
                setInt(n, b ? 1 : 0);
            }
        };
    }
}

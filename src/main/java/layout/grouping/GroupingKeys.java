package layout.grouping;

/**
 * Keys for the data providers used by the grouping support.
 */
public interface GroupingKeys {

    /**
     * Key for the data provider that maps nodes to their ids.
     */
    public final static Object NODE_ID_KEY = initNodeIdKey();

    /**
     * Key for the data provider that maps nodes to the ids of their parent nodes.
     */
    public final static Object PARENT_NODE_ID_KEY = initParentNodeIdKey();

    /**
     * Key for the data provider that marks group nodes.
     */
    public final static Object GROUP_KEY = initGroupKey();

    /**
     * Key for the data provider that holds the insets of group nodes.
     *
     * @see InsetGroupBounds
     */
    static final Object GROUP_NODE_INSETS_KEY = initGroupNodeInsetsKey();

    /**
     * Key for the data provider that holds the minimum bounds of group nodes.
     */
    public final static Object MINIMUM_BOUNDS_KEY = initMinimumBoundsKey();

    /**
     * Keys are plain strings, so they match by text. Another provider using the same text would
     * share the key.
     */
    static Object initNodeIdKey() {
        return "y.layout.grouping.GroupingKeys.NODE_ID_DPKEY";
    }

    static Object initParentNodeIdKey() {
        return "y.layout.grouping.GroupingKeys.PARENT_NODE_ID_DPKEY";
    }

    static Object initGroupKey() {
        return "y.layout.grouping.GroupingKeys.GROUP_DPKEY";
    }

    static Object initGroupNodeInsetsKey() {
        // This text, unlike the others, ends with a period. Anything matching the key by text must
        // include it.
        return "y.layout.grouping.GroupingKeys.GROUP_NODE_INSETS_DPKEY.";
    }

    static Object initMinimumBoundsKey() {
        return "y.layout.grouping.GroupingKeys.MINIMUM_BOUNDS_DPKEY";
    }

}

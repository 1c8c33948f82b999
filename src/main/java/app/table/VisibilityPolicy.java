package app.table;

import app.graph.Edge;
import app.graph.GraphNode;
import app.util.VisibilityFilter;

/**
 * Decides per item type whether an item is accepted, depending on
 * whether the item is visible and on the flags set for its type.
 * Flag bit {@link #SHOW_MODE} accepts visible items, flag bit
 * {@link #HIDE_MODE} accepts invisible ones.
 */
public class VisibilityPolicy implements VisibilityFilter {

    /**
     * As a flag value, -1 has every bit set, so both the SHOW_MODE and HIDE_MODE tests pass and
     * every item of the type is accepted.
     */
    public static final int NO_MODE = -1;
    /** Flag bit accepting visible items. */
    public static final int SHOW_MODE = 1;
    /** Flag bit accepting invisible items. */
    public static final int HIDE_MODE = 2;

    /** Graph whose realizers are queried. */
    final BaseRenderer graph;

    /** Flags for nodes. */
    int nodeFlags;
    /** Flags for ports. */
    int portFlags;
    /** Flags for edges. */
    int edgeFlags;
    /** Flags for labels. */
    int labelFlags;

    /**
     * Create <code>VisibilityPolicy</code> with SHOW_MODE for all items.
     */
    public VisibilityPolicy(final BaseRenderer graph) {
        this(graph, SHOW_MODE, SHOW_MODE, SHOW_MODE, SHOW_MODE);
    }

    /**
     * Create <code>VisibilityPolicy</code> with the specified flags
     * for <em>node</em>, <em>port</em>, <em>edge</em>, and <em>label</em> items.
     */
    public VisibilityPolicy(final BaseRenderer graph, final int nodeFlags, final int portFlags,
                            final int edgeFlags, final int labelFlags) {
        this.graph = graph;
        this.nodeFlags = nodeFlags;
        this.portFlags = portFlags;
        this.edgeFlags = edgeFlags;
        this.labelFlags = labelFlags;
    }

    public int getNodeFlags() {
        return nodeFlags;
    }

    public void setNodeFlags(final int flags) {
        this.nodeFlags = flags;
    }

    public int getPortFlags() {
        return portFlags;
    }

    public void setPortFlags(final int flags) {
        this.portFlags = flags;
    }

    public int getEdgeFlags() {
        return edgeFlags;
    }

    public void setEdgeFlags(final int flags) {
        this.edgeFlags = flags;
    }

    public int getLabelFlags() {
        return labelFlags;
    }

    public void setLabelFlags(final int flags) {
        this.labelFlags = flags;
    }


    /*
     * Returns whether the specified item is accepted by the flags of its type.
     * Items of unknown type are not accepted.
     */
    public boolean isVisible(final Object item) {
        // Types are tested in this order, so an object matching several types is decided by the
        // first match.
        if (item instanceof Edge) {
            if (graph.getEdgeLabels((Edge) item).isVisible()) {
                return (edgeFlags & SHOW_MODE) != 0;
            } else {
                return (edgeFlags & HIDE_MODE) != 0;
            }
        } else if (item instanceof GraphNode) {
            if (graph.getNodeFlags((GraphNode) item).isVisible()) {
                return (nodeFlags & SHOW_MODE) != 0;
            } else {
                return (nodeFlags & HIDE_MODE) != 0;
            }
        } else if (item instanceof LabelItem) {
            final LabelItem label = (LabelItem) item;
            // A label counts as visible only when it is visible and so is its owner, if it has
            // one.
            if (label.isVisible() && (label.getOwner() == null || label.getOwner().isVisible())) {
                return (labelFlags & SHOW_MODE) != 0;
            } else {
                return (labelFlags & HIDE_MODE) != 0;
            }
        } else if (item instanceof EdgeItem) {
            if (graph.getEdgeLabels(((EdgeItem) item).getEdge()).isVisible()) {
                return (edgeFlags & SHOW_MODE) != 0;
            } else {
                return (edgeFlags & HIDE_MODE) != 0;
            }
        } else if (item instanceof DecorationItem) {
            if (((DecorationItem) item).getOwner().isVisible()) {
                return (edgeFlags & SHOW_MODE) != 0;
            } else {
                return (edgeFlags & HIDE_MODE) != 0;
            }
        } else if (item instanceof PaddedLabelModel) {
            if (((PaddedLabelModel) item).isVisible()) {
                return (portFlags & SHOW_MODE) != 0;
            } else {
                return (portFlags & HIDE_MODE) != 0;
            }
        } else if (item instanceof BendItem) {
            if (((BendItem) item).getOwner().isVisible()) {
                return (nodeFlags & SHOW_MODE) != 0;
            } else {
                return (nodeFlags & HIDE_MODE) != 0;
            }
        } else {
            return false;
        }
    }
}

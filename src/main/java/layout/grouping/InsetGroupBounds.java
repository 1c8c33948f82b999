package layout.grouping;

import app.graph.AttributeValues;
import app.graph.GraphNode;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.Margins;
import layout.stages.LayoutGraph;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;

/**
 * Group bounds are the computed bounds grown by insets. Per-group Margins found under dataKey
 * override the fixed insets.
 */
public class InsetGroupBounds implements BoundsProvider {

    private Object dataKey;
    private int topInset;
    private int bottomInset;
    private int leftInset;
    private int rightInset;
    private boolean compacting;
    private boolean stretching;
    private boolean enabled = true;

    /** Creates a new instance of InsetGroupBounds */
    public InsetGroupBounds() {
        // The default key turns per-group insets lookup on from the start.
        this(GroupingKeys.GROUP_NODE_INSETS_KEY);
    }

    /** Creates a new instance of InsetGroupBounds */
    public InsetGroupBounds(final Insets insets) {
        this(GroupingKeys.GROUP_NODE_INSETS_KEY, insets);
    }

    /** Creates a new instance of InsetGroupBounds */
    public InsetGroupBounds(final Object insetsKey) {
        // Fixed insets default to 15 on every side.
        this.dataKey = insetsKey;
        rightInset = 15;
        leftInset = 15;
        bottomInset = 15;
        topInset = 15;
    }

    /** Creates a new instance of InsetGroupBounds */
    public InsetGroupBounds(final Object insetsKey, final Insets insets) {
        // insets must not be null. Its four values are copied, so later changes to it have no
        // effect.
        this.dataKey = insetsKey;
        topInset = insets.top;
        bottomInset = insets.bottom;
        leftInset = insets.left;
        rightInset = insets.right;
    }

    //----------------------------------------------------------------------------------------------
    // Bean
    //----------------------------------------------------------------------------------------------

    public boolean getCompacting() {
        return compacting;
    }

    public void setCompacting(final boolean compacting) {
        this.compacting = compacting;
    }

    public boolean getStretching() {
        return stretching;
    }

    public void setStretching(final boolean stretching) {
        this.stretching = stretching;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    //----------------------------------------------------------------------------------------------
    // BoundsProvider
    //----------------------------------------------------------------------------------------------

    public Rectangle2D getBounds(final LayoutGraph graph, final GraphNode group,
            final NodeList members) {
        // The bounds of the members, then adjustBounds applies the insets.
        return adjustBounds(graph, group, members, computeBounds(graph, members));
    }

    /**
     * Adjusts the given bounds by enlarging the box with insets on each side.
     * The adjusted bounds are returned.
     */
    protected Rectangle2D adjustBounds(final LayoutGraph graph, final GraphNode group,
            final NodeList members, final Rectangle2D bounds) {
        // The fixed insets apply unless per-group margins are found, and those margins replace all
        // four sides at once.
        double topInset = this.topInset;
        double bottomInset = this.bottomInset;
        double rightInset = this.rightInset;
        double leftInset = this.leftInset;

        // A null key, a missing provider or no margins for the group all fall back to the fixed
        // insets.
        if (dataKey != null) {
            final AttributeValues data = graph.getDataProvider(dataKey);
            if (data != null) {
                final Margins margins = Margins.fromValue(data.get(group));
                if (margins != null) {
                    topInset = margins.top;
                    bottomInset = margins.bottom;
                    leftInset = margins.left;
                    rightInset = margins.right;
                }
            }
        }

        final Rectangle2D.Double adjusted = new Rectangle2D.Double();
        // For example, bounds (10, 20, 100, 50) with insets of 15 become (-5, 5, 130, 80).
        adjusted.setFrame(bounds.getX() - leftInset, bounds.getY() - topInset, bounds.getWidth()
                + leftInset + rightInset, bounds.getHeight() + topInset + bottomInset);
        return adjusted;
    }

    /**
     * Creates the minimum bounds of the node set by the
     * nodes' bounding boxes.
     */
    protected Rectangle2D computeBounds(final LayoutGraph graph, final NodeList members) {
        // An empty member list yields a zero-size rectangle at the origin.
        if (members.isEmpty()) {
            return new Rectangle2D.Double(0, 0, 0, 0);
        }
        final NodeCursor nc = members.cursor();
        final GraphNode node = members.firstNode();
        // The rectangle is seeded with the list's firstNode(). nodeBox is reused for every node so the
        // loop allocates nothing.
        final Rectangle2D.Double rect = new Rectangle2D.Double(graph.getX(node), graph.getY(node),
                graph.getWidth(node), graph.getHeight(node));
        final Rectangle2D.Double nodeBox = new Rectangle2D.Double(rect.x, rect.y, rect.width,
                rect.height);
        for (nc.next(); nc.valid(); nc.next()) {
            final GraphNode n = nc.node();
            nodeBox.x = graph.getX(n);
            nodeBox.y = graph.getY(n);
            nodeBox.width = graph.getWidth(n);
            nodeBox.height = graph.getHeight(n);
            rect.add(nodeBox);
        }
        return rect;
    }

    /**
     * Sets the insets for this instance.
     * @param newInsets The new insets.
     */
    public void setInsets(final Insets newInsets) {
        this.topInset = newInsets.top;
        this.leftInset = newInsets.left;
        this.bottomInset = newInsets.bottom;
        this.rightInset = newInsets.right;
    }

    /**
     * Gets the insets used by this instance.
     * @return a copy of the insets object
     */
    public Insets getInsets() {
        // A new Insets on each call, so callers cannot change this instance through it.
        return new Insets(topInset, leftInset, bottomInset, rightInset);
    }

    /**
     * Specifies the key to look up per-node insets sizes.
     * If <code>null</code> is specified, the static insets as defined
     * by a call to {@link #setInsets(java.awt.Insets)} will be used, i.e. no per-node
     * insets.
     * If a non-<code>null</code> key is set, the values associated
     * with this key will be interpreted as {@link Margins}
     * determining the insets sizes of a group node.
     * @param dataKey The node insets key to use or <code>null</code>
     * to disable per-node insets sizes.
     */
    public void setDataKey(final Object dataKey) {
        this.dataKey = dataKey;
    }

    /**
     * Returns the node insets key currently used.
     * If <code>null</code>, all insets are defined by the insets
     * given by a call to {@link #setInsets(java.awt.Insets)}.
     * If a non-<code>null</code> key is currently used, the values associated
     * with this key will be interpreted as {@link Margins}
     * determining the insets sizes of a group node.
     * @return The node insets key currently used or <code>null</code>
     * to indicate that a static insets object is used.
     */
    public Object getDataKey() {
        return dataKey;
    }

}

package app.table;

import java.util.Collection;

import app.graph.Edge;
import app.graph.ItemCursor;
import app.graph.GraphNode;

/**
 * Displays tooltips for the graph items under the mouse cursor.
 * The types of items that are considered for tooltips are controlled by the
 * tip-enabled flags (as combined by {@link #getTipMask()}).
 */
public class TooltipMouseHandler extends TooltipBase {

    /**
     * Defaults are node and edge tips on, and port, label and bend tips off.
     */
    private boolean nodeTipEnabled = true;
    private boolean portTipEnabled = false;
    private boolean edgeTipEnabled = true;
    private boolean labelTipEnabled = false;
    private boolean bendTipEnabled = false;

    /**
     * Returns the graph items that are located at canvas coordinates (logX, logY).
     * This implementation asks the view for the items under the point that match
     * the {@link #getTipMask() tip mask} and keeps at most one item of each type.
     *
     * @param logX the logical x-coordinate
     * @param logY the logical y-coordinate
     * @return a set of hits
     */
    protected HitSet pickAt(double logX, double logY) {

        // Only item types whose tips are enabled are requested from the view.
        final HitSet hits = view.getHitsAt(logX, logY, getTipMask(), false);
        // Indexed by item type; once a slot is set, later hits of that type are skipped, so the
        // pick keeps only the first hit of each type.
        final boolean[] used = new boolean[7];
        final HitSet pick = new HitSet();

        for (final ItemCursor cur = hits.items(); cur.ok(); cur.next()) {
            final Object o = cur.current();

            // do/while(false) lets break skip the remaining type checks once one has matched.
            do {
                // The checks run in a fixed order, and the first matching type whose slot is still
                // free takes the item.
                if (!used[4] && o instanceof GraphNode) {
                    pick.addNode((GraphNode) o);
                    used[4] = true;
                    break;
                }
                if (!used[3] && o instanceof Edge) {
                    pick.addEdge((Edge) o);
                    used[3] = true;
                    break;
                }
                if (!used[5] && o instanceof PaddedLabelModel) {
                    pick.addPort((PaddedLabelModel) o);
                    used[5] = true;
                    break;
                }
                if (!used[2] && o instanceof LabelItem) {
                    pick.addLabel((LabelItem) o);
                    used[2] = true;
                    break;
                }
                if (!used[6] && o instanceof BendItem) {
                    pick.addBend((BendItem) o);
                    used[6] = true;
                    break;
                }
            } while (false);
        }

        // update internal structures to reflect the elements under the cursor.
        updateHits(pick);
        return pick;
    }

    /**
     * Sets the tooltip of the view to the tip of the first item under the given
     * coordinates that yields one, or clears it if none does.
     *
     * @param logX the logical x-coordinate
     * @param logY the logical y-coordinate
     */
    public void mouseMoved(double logX, double logY) {
        final HitSet set = pickAt(logX, logY);

        String result = null;

        // The cursor advances only while no tip has been found, so the loop stops on the first
        // item in pick order that yields one.
        for (final ItemCursor cur = set.items(); cur.ok();) {
            Object o = cur.current();

            do {
                if (isNodeTipEnabled() && o instanceof GraphNode) {
                    result = getNodeTip((GraphNode) o);
                    break;
                }
                if (isEdgeTipEnabled() && o instanceof Edge) {
                    result = getEdgeTip((Edge) o);
                    break;
                }
                if (isPortTipEnabled() && o instanceof PaddedLabelModel) {
                    result = getPortTip((PaddedLabelModel) o);
                    break;
                }
                if (isLabelTipEnabled() && o instanceof LabelItem) {
                    result = getLabelTip((LabelItem) o);
                    break;
                }
                if (isBendTipEnabled() && o instanceof BendItem) {
                    result = getNodeItemTip((BendItem) o);
                    break;
                }
            } while (false);

            if (result != null) {
                break;
            }
            cur.next();
        }

        view.setToolTipText(result);
    }

    /**
     * Callback method that is consulted for nodes.
     *
     * @param node the node under the mouse cursor that is asked for a tooltip.
     * @return the text of the node's first label or null, if there is none or it is empty.
     */
    protected String getNodeTip(GraphNode node) {
        Flags r = getGraph().getNodeFlags(node);
        if (r.labelCount() > 0) {
            return emptyToNull(r.getLabel(0).getText());
        }
        return null;
    }

    /**
     * Callback method that is consulted for edges.
     *
     * @param edge the edge under the mouse cursor that is asked for a tooltip.
     * @return the text of the edge's first label or null, if there is none or it is empty.
     */
    protected String getEdgeTip(Edge edge) {
        EdgeLabels labels = getGraph().getEdgeLabels(edge);
        if (labels.labelCount() > 0) {
            return emptyToNull(labels.getLabel(0).getText());
        }
        return null;
    }

    /**
     * Callback method that is consulted for ports.
     *
     * @param port the port under the mouse cursor that is asked for a tooltip.
     * @return the port's text or null, if it is empty.
     */
    protected String getPortTip(PaddedLabelModel port) {
        return emptyToNull(port.getText());
    }

    /**
     * Callback method that is consulted for labels.
     *
     * @param label the label under the mouse cursor that is asked for a tooltip.
     * @return the label's text or null, if it is empty.
     */
    protected String getLabelTip(LabelItem label) {
        return emptyToNull(label.getText());
    }

    /**
     * Callback method that is consulted for node items.
     *
     * @param item the node item under the mouse cursor that is asked for a tooltip.
     * @return the text of the item's first port or null, if no tip is defined.
     */
    protected String getNodeItemTip(BendItem item) {
        // Only the first port in the collection is used; an empty collection or a null first
        // element gives no tip.
        Collection c = ItemUtils.getPorts(item);
        if (c.size() > 0) {
            final PaddedLabelModel port = (PaddedLabelModel) c.iterator().next();
            if (port != null) {
                return emptyToNull(port.getText());
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Maps an empty string to null so that callers treat it as no tip; null input stays null.
     */
    private static String emptyToNull(String tip) {
        if (tip != null && tip.length() < 1) {
            return null;
        }
        return tip;

    }

    public boolean isLabelTipEnabled() {
        return labelTipEnabled;
    }

    public void setEdgeTipEnabled(boolean edgeTipEnabled) {
        this.edgeTipEnabled = edgeTipEnabled;
    }

    public boolean isEdgeTipEnabled() {
        return edgeTipEnabled;
    }

    public void setPortTipEnabled(boolean portTipEnabled) {
        this.portTipEnabled = portTipEnabled;
    }

    public boolean isPortTipEnabled() {
        return portTipEnabled;
    }

    public boolean isNodeTipEnabled() {
        return nodeTipEnabled;
    }

    public void setNodeTipEnabled(boolean nodeTipEnabled) {
        this.nodeTipEnabled = nodeTipEnabled;
    }

    public boolean isBendTipEnabled() {
        return bendTipEnabled;
    }

    public void setBendTipEnabled(boolean bendTipEnabled) {
        this.bendTipEnabled = bendTipEnabled;
    }

    public void setLabelTipEnabled(boolean labelTipEnabled) {
        this.labelTipEnabled = labelTipEnabled;
    }

    /**
     * Example: with node and edge tips enabled the mask is 1 | 2 = 3; with all five enabled it is
     * 0x73.
     */
    private int getTipMask() {
        int result = 0;
        if (isNodeTipEnabled()) {
            result |= 1;
        }
        if (isPortTipEnabled()) {
            result |= 0x10;
        }
        if (isEdgeTipEnabled()) {
            result |= 2;
        }
        if (isLabelTipEnabled()) {
            result |= 0x20;
        }
        if (isBendTipEnabled()) {
            result |= 0x40;
        }
        return result;
    }
}

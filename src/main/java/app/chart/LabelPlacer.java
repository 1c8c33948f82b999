package app.chart;

import app.geom.Point;
import app.graph.Edge;
import app.graph.GraphNode;
import app.layout.LabelItem;
import app.layout.LabelPreferences;
import layout.stages.LayoutGraph;
import app.layout.Orientation;
import layout.stages.PartitionOrienter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/** Places the labels of a node in a free gap between a lower and
  * an upper bound.
  */
class LabelPlacer {
    private final GraphNode source;
    private final HashMap positions;
    private final ArrayList items;
    private final LabelBox extent;
    private final double lowBound;
    private final double highBound;
    private double resultOffset;
    private double shift;
    private double padding;
    private double gap;
    private boolean placed;
    private final LayoutGraph graph;

    /** Creates a new placer.
      * @param node is the node whose labels are placed.
      * @param context is the layout context.
      * @param first is the first end point.
      * @param second is the second end point.
      * @param above tells whether the search starts at the first
      * end point.
      * @param params is a set of layout parameters, or null for
      * the defaults.
      */
    LabelPlacer(GraphNode node, LayoutContext context, Point first,
        Point second, boolean above, PlacementParams params) {
        // The graph comes from the node itself; the context parameter is used only by isBound.
        this.graph = (LayoutGraph)node.getGraph();
        // Without params, padding and gap both default to 10.
        this.padding = (params == null) ? 10 : params.padding();
        this.gap = (params == null) ? 10 : params.gap();
        this.source = node;
        this.positions = new HashMap();
        this.items = PlacementParams.collectLabels(node);
        boolean bound = isBound(node, context);
        // True when the first end point has the smaller y.
        boolean goingUp = (first.y < second.y);
        this.extent = layoutLabels(bound, goingUp); 
        // Mode 2 when the bound state matches the search start, else 1. It is tested against the
        // bits from placeItemsMode.
        int mode = (bound == above) ? 2 : 1;
        // The span must exceed the extent height plus padding on both sides. For example, height
        // 20 with padding 10 needs a span over 40.
        double req = extent.getHeight()+2*padding;
        this.placed = (Math.abs(second.y-first.y) > req) && hasMode((byte)mode);
        // Any blocked item, an empty extent or a zero height also rules out placement.
        this.placed = this.placed && !hasBlockedItem();
        this.placed = this.placed && (extent.getSize() > 0);
        this.placed = this.placed && (extent.getHeight() > 0);
        // The search runs from lowBound towards highBound. When lowBound is greater, it runs
        // downward.
        this.lowBound = above ? first.y : second.y;
        this.highBound = above ? second.y : first.y;
    }
    void unplace() {
        this.placed = false;
    }
    public boolean isPlaced() {
        return placed;
    }
    public GraphNode getSource() {
        return source;
    }
    /** Checks whether the labels fit into a gap between the bounds.
      * @param occupied is the sorted list of occupied positions.
      * @return whether placement is possible.
      */
    public boolean fitWithin(double[] occupied) {
        // occupied must be sorted ascending for the binary search. With equal bounds there is
        // no gap and the result is false.
        int i;
        double pos;
        double req = extent.getHeight()+2*padding;
        int ix = Arrays.binarySearch(occupied, lowBound);
        // A missing value yields -(insertion point)-1; this turns it back into the index of the
        // first entry above lowBound.
        if (ix < 0) ix = -ix-1;
        pos = lowBound;
        if (lowBound < highBound) {
            for (i = ix; (i < occupied.length) && (occupied[i] < highBound); i++) {
                // The first gap of at least req wins. Example: bounds 0..100, occupied [30, 50],
                // req 40. The gaps 30 and 20 fail, 100-50 fits, and the offset is 60.
                if ((occupied[i]-pos) >= req) {
                    this.resultOffset = (pos+padding);
                    return true;
                }
                pos = occupied[i];
            }
            if ((highBound-pos) >= req) {
                this.resultOffset = (pos+padding);
                return true;
            }
			else return false;
        } else if (lowBound > highBound) {
            // Going down, the scan starts at the last entry below lowBound.
            for (i = ix-1; (i >= 0) && (occupied[i] > highBound); i--) {
                if ((pos-occupied[i]) >= req) {
                    // Going down, the box is placed so it ends padding below pos.
                    this.resultOffset = (pos-extent.getHeight()-padding);
                    return true;
                }
                pos = occupied[i];
            }
            if ((pos-highBound) >= req) {
                this.resultOffset = (pos-extent.getHeight()-padding);
                return true;
            }
            else return false;
        }
        else return false;
    }
    private static boolean isBound(GraphNode label, LayoutContext context) {
        Edge anchor = context.getNodeData(label).getAssociatedEdge();
        // True only when the node has an associated edge and that edge is reversed.
        return (anchor != null) && context.getEdgeData(anchor).isReversed() ;
    }
    private boolean hasMode(byte mode) {
        return (placeItemsMode() & mode) != 0;
    }
    /** @return the extent height. */
    public double getExtentHeight() {
        return extent.getHeight();
    }
    /** @return the extent depth. */
    public double getExtentDepth() {
        return extent.getDepth();
    }
    /** @return the extent width. */
    public double getExtentWidth() {
        return extent.getWidth();
    }
    /** Places layout items using a given shift. Shifts
      * all label items by the value of
      *   shift = baseShift - extent.getDepth().
      * @param baseShift is the shift for the extent box.
      */
    public void applyShift(double baseShift) {
        // Example: baseShift 50 with depth 12 gives a shift of 38.
        shift = baseShift - extent.getDepth();
        placeItems();
    }
    /**
     * Uses resultOffset set by a successful fitWithin, 0.0 otherwise. Every item has a position
     * from layoutLabels.
     */
    private void placeItems() {
        final PartitionOrienter po = PlacementParams.orienterOf(graph);
        Iterator i = items.iterator();
        while (i.hasNext()) {
            LabelItem item = (LabelItem)i.next();
            Point pos = (Point)positions.get(item);
            item.setLocation(resultOffset+pos.x(), shift+pos.y());
            if (po != null) {
                // Each item oriented in layoutLabels is handed to restoreEdgeLabel after its
                // location is set.
                po.restoreEdgeLabel(graph, item);
            }
        }
    }
    private LabelBox layoutLabels(boolean baseHigher,
        boolean goingUp) {
        double nearHeight;
        double farWidth;
        double farHeight;
        double nearWidth;
        double wd;
        Point p;
        Orientation stageItemOrientation;
        // Items keep their orientation when the bound state and the direction agree, and are
        // flipped otherwise.
        if (baseHigher == goingUp) {
            stageItemOrientation = Orientation.SAME;
        } else {
            stageItemOrientation = Orientation.OPPOSITE;
        }
        final PartitionOrienter po = PlacementParams.orienterOf(graph);
        nearHeight = farWidth = farHeight = nearWidth = 0.0;

        // The first pass finds the near-row height and the far-row height. Centered items add half
        // their height to both.
        for (LabelItem item : (ArrayList<LabelItem>)items) {
            if (po != null) {
                po.orientEdgeLabel(graph, item, stageItemOrientation);
            }
            LabelPreferences preferences = item.getPreferences();
            if (preferences.isCentered()) {
                wd = item.getHeight()/2;
                nearHeight = Math.max(nearHeight, wd);
                farHeight = Math.max(farHeight, wd);
            } else if (preferences.isAbove() ^ Orientation.SAME.equals(stageItemOrientation)) {
                nearHeight = Math.max(nearHeight, item.getHeight()+overhang(item));
            } else {
                farHeight = Math.max(farHeight, item.getHeight()+overhang(item));
            }
        }
        ArrayList midItems = new ArrayList(items.size());
        for (LabelItem item : (ArrayList<LabelItem>)items) {
            LabelPreferences preferences = item.getPreferences();
            if (preferences.isCentered()) {
                midItems.add(item);
            } else if (preferences.isAbove() ^ Orientation.SAME.equals(stageItemOrientation)) {
                // Items in a row are laid left to right with gap between them. For example, widths
                // 30 and 20 with gap 10 give a row width of 60.
                if (nearWidth > 0) {
                    nearWidth += gap;
                }
                // Near items are bottom-aligned to the line at nearHeight, lifted by their overhang.
                p = new Point(nearWidth, nearHeight-item.getHeight()-overhang(item));
                positions.put(item, p);
                nearWidth += item.getWidth();
            } else {
                if (farWidth > 0) {
                    farWidth += gap;
                }
                // Far items start overhang below the line at nearHeight.
                p = new Point(farWidth, nearHeight+overhang(item));
                positions.put(item, p);
                farWidth += item.getWidth();
            }
        }
        // Centered items follow after the wider row, centered vertically on the nearHeight line.
        wd = Math.max(nearWidth, farWidth);
        for (int i = 0; i < midItems.size(); i++) {
            if (wd > 0) {
                wd += gap;
            }
            LabelItem item = (LabelItem)midItems.get(i);
            p = new Point(wd, nearHeight-item.getHeight()/2);
            positions.put(item, p);
            wd += item.getWidth();
        }
        return new LabelBox(wd, farHeight, nearHeight, null);
    }
    private static double overhang(LabelItem item) {
        LabelPreferences preferences = item.getPreferences();
        // Only above or below items get an overhang, and a negative distance counts as 0.
        return (!preferences.isAbove() && !preferences.isBelow())
            ? 0.0 : Math.max(0, preferences.getDistance());
    }
    private boolean hasBlockedItem() {
        for (LabelItem item : (ArrayList<LabelItem>)items) {
            if (item.getPreferences().isBlocked()) return true;
        }
        return false;
    }
    private byte placeItemsMode() {
        boolean hasUp = true;
        boolean hasDown = true;
        for (LabelItem item : (ArrayList<LabelItem>)items) {
            if (!hasUp || !hasDown) break;
            byte mode = item.getPreferences().getPlacementMask();
            hasUp &= (mode & 1) != 0;
            hasDown &= (mode & 2) != 0;
        }
        // 3 when all items allow both bits, 1 only up, 2 only down, 4 neither. An empty list gives
        // 3.
        return (byte) ((hasUp && hasDown) ? 3 :
            (hasUp ? 1 :
            (hasDown ? 2 : 4)));
    }
}

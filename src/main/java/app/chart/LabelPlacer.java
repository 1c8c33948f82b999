package app.chart;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Node2;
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
    private final Node2 source;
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
    private final LayoutGraph context;

    /** Creates a new placer.
      * @param label is the node whose labels are placed.
      * @param context is the layout context.
      * @param global is the first end point.
      * @param local is the second end point.
      * @param above tells whether the search starts at the first
      * end point.
      * @param params is a set of layout parameters, or null for
      * the defaults.
      */
    LabelPlacer(Node2 label, LayoutContext context, Point global,
        Point local, boolean above, PlacementParams params) {
        // The graph comes from the node itself; the context parameter is used only by isBound.
        this.context = (LayoutGraph)label.getGraph();
        // Without params, padding and gap both default to 10.
        this.padding = (params == null) ? 10 : params.padding();
        this.gap = (params == null) ? 10 : params.gap();
        this.source = label;
        this.positions = new HashMap();
        this.items = PlacementParams.collectLabels(label);
        boolean start = isBound(label, context);
        // True when the first end point has the smaller y.
        boolean scaledUp = (global.y < local.y);
        this.extent = layoutLabels(start, scaledUp); 
        // Mode 2 when the bound state matches the search start, else 1. It is tested against the
        // bits from placeItemsMode.
        int mode = (start == above) ? 2 : 1;
        // The span must exceed the extent height plus padding on both sides. For example, height
        // 20 with padding 10 needs a span over 40.
        double req = extent.getHeight()+2*padding;
        this.placed = (Math.abs(local.y-global.y) > req) && hasMode((byte)mode);
        // Any blocked item, an empty extent or a zero height also rules out placement.
        this.placed = this.placed && !hasOverlap();
        this.placed = this.placed && (extent.getSize() > 0);
        this.placed = this.placed && (extent.getHeight() > 0);
        // The search runs from lowBound towards highBound. When lowBound is greater, it runs
        // downward.
        this.lowBound = above ? global.y : local.y;
        this.highBound = above ? local.y : global.y;
    }
    void unplace() {
        this.placed = false;
    }
    public boolean isPlaced() {
        return placed;
    }
    public Node2 getSource() {
        return source;
    }
    /** Checks whether the labels fit into a gap between the bounds.
      * @param edgeLengths is the sorted list of occupied positions.
      * @return whether placement is possible.
      */
    public boolean fitWithin(double[] edgeLengths) {
        // edgeLengths must be sorted ascending for the binary search. With equal bounds there is
        // no gap and the result is false.
        int i;
        double pos;
        double req = extent.getHeight()+2*padding;
        int ix = Arrays.binarySearch(edgeLengths, lowBound);
        // A missing value yields -(insertion point)-1; this turns it back into the index of the
        // first entry above lowBound.
        if (ix < 0) ix = -ix-1;
        pos = lowBound;
        if (lowBound < highBound) {
            for (i = ix; (i < edgeLengths.length) && (edgeLengths[i] < highBound); i++) {
                // The first gap of at least req wins. Example: bounds 0..100, occupied [30, 50],
                // req 40. The gaps 30 and 20 fail, 100-50 fits, and the offset is 60.
                if ((edgeLengths[i]-pos) >= req) {
                    this.resultOffset = (pos+padding);
                    return true;
                }
                pos = edgeLengths[i];
            }
            if ((highBound-pos) >= req) {
                this.resultOffset = (pos+padding);
                return true;
            }
			else return false;
        } else if (lowBound > highBound) {
            // Going down, the scan starts at the last entry below lowBound.
            for (i = ix-1; (i >= 0) && (edgeLengths[i] > highBound); i--) {
                if ((pos-edgeLengths[i]) >= req) {
                    // Going down, the box is placed so it ends padding below pos.
                    this.resultOffset = (pos-extent.getHeight()-padding);
                    return true;
                }
                pos = edgeLengths[i];
            }
            if ((pos-highBound) >= req) {
                this.resultOffset = (pos-extent.getHeight()-padding);
                return true;
            }
            else return false;
        }
        else return false;
    }
    private static boolean isBound(Node2 label, LayoutContext context) {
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
        final PartitionOrienter po = PlacementParams.orienterOf(context);
        Iterator i = items.iterator();
        while (i.hasNext()) {
            LabelItem item = (LabelItem)i.next();
            Point pos = (Point)positions.get(item);
            item.setLocation(resultOffset+pos.x(), shift+pos.y());
            if (po != null) {
                // Each item oriented in layoutLabels is handed to restoreEdgeLabel after its
                // location is set.
                po.restoreEdgeLabel(context, item);
            }
        }
    }
    private LabelBox layoutLabels(boolean baseHigher,
        boolean goingUp) {
        double maxw;
        double maxh2;
        double maxh1;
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
        final PartitionOrienter po = PlacementParams.orienterOf(context);
        maxw = maxh2 = maxh1 = nearWidth = 0.0;

        // The first pass finds the near-row height (maxw) and the far-row height (maxh1). Centered
        // items add half their height to both.
        for (LabelItem item : (ArrayList<LabelItem>)items) {
            if (po != null) {
                po.orientEdgeLabel(context, item, stageItemOrientation);
            }
            LabelPreferences label = item.getPreferences();
            if (label.isCentered()) {
                wd = item.getHeight()/2;
                maxw = Math.max(maxw, wd);
                maxh1 = Math.max(maxh1, wd);
            } else if (label.isAbove() ^ Orientation.SAME.equals(stageItemOrientation)) {
                maxw = Math.max(maxw, item.getHeight()+overhang(item));
            } else {
                maxh1 = Math.max(maxh1, item.getHeight()+overhang(item));
            }
        }
        ArrayList midItems = new ArrayList(items.size());
        for (LabelItem item : (ArrayList<LabelItem>)items) {
            LabelPreferences label = item.getPreferences();
            if (label.isCentered()) {
                midItems.add(item);
            } else if (label.isAbove() ^ Orientation.SAME.equals(stageItemOrientation)) {
                // Items in a row are laid left to right with gap between them. For example, widths
                // 30 and 20 with gap 10 give a row width of 60.
                if (nearWidth > 0) {
                    nearWidth += gap;
                }
                // Near items are bottom-aligned to the line at maxw, lifted by their overhang.
                p = new Point(nearWidth, maxw-item.getHeight()-overhang(item));
                positions.put(item, p);
                nearWidth += item.getWidth();
            } else {
                if (maxh2 > 0) {
                    maxh2 += gap;
                }
                // Far items start overhang below the line at maxw.
                p = new Point(maxh2, maxw+overhang(item));
                positions.put(item, p);
                maxh2 += item.getWidth();
            }
        }
        // Centered items follow after the wider row, centered vertically on the maxw line.
        wd = Math.max(nearWidth, maxh2);
        for (int i = 0; i < midItems.size(); i++) {
            if (wd > 0) {
                wd += gap;
            }
            LabelItem item = (LabelItem)midItems.get(i);
            p = new Point(wd, maxw-item.getHeight()/2);
            positions.put(item, p);
            wd += item.getWidth();
        }
        return new LabelBox(wd, maxh1, maxw, null);
    }
    private static double overhang(LabelItem item) {
        LabelPreferences label = item.getPreferences();
        // Only above or below items get an overhang, and a negative distance counts as 0.
        return (!label.isAbove() && !label.isBelow())
            ? 0.0 : Math.max(0, label.getDistance());
    }
    private boolean hasOverlap() {
        for (LabelItem item : (ArrayList<LabelItem>)items) {
            boolean alert = item.getPreferences().isBlocked();
            if (alert) return true;
        }
        return false;
    }
    private byte placeItemsMode() {
        boolean hasUp = true;
        boolean hasDown = true;
        for (LabelItem item : (ArrayList<LabelItem>)items) {
            if (!hasUp || !hasDown) break;
            LabelPreferences label = item.getPreferences();
            byte mode = label.getPlacementMask();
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

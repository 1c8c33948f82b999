/*
 * Holds the per-search data the penalties read: the area edge being routed, the head elements at
 * its source and the tail elements at its target, their lazily built bounding boxes, and the
 * metrics, viewport, cost table and timing. setArea seeds both element lists from the graph and
 * loads the metrics, so it must run before the head, tail and metrics accessors. setViewport must
 * run before getScreen. addHead and addTail ignore duplicates and discard the cached box only when
 * an element is actually added.
 */
package app.route.penalty;

import app.geom.NodeLocation;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SearchState {
    private final RouteNetwork network;
    private final SpatialState config;

    // search area
    private Edge currentArea;

    // heads
    private List headList;
    /**
     * Mirrors headList for constant-time membership tests and duplicate rejection.
     */
    private Set seenHeads;
    /**
     * Bounding box of headList, built on demand and cleared whenever headList gains an element.
     */
    private RouteElement headCache;

    // tails
    private List tailList;
    private Set seenTails;
    private RouteElement tailCache;

    // search viewport
    private EdgeSet viewport;

    // search metrics
    private Metrics metrics;
    private long startTime, finishTime;
    /**
     * Sum of the graph bounds' height and width, fixed at construction. For example, bounds 300
     * wide and 200 high give 500.
     */
    private final double extent;

    // cost table for the search
    private final BoundsIndex costTable;

    protected SearchState(RouteNetwork network, SpatialState config) {
        this.network = network;
        this.config = config;
        NodeLocation bounds = config.getNetwork().getGraph().getBounds();
        this.extent = bounds.getHeight() + bounds.getWidth();
        costTable = new BoundsIndex(config);
    }

    public RouteNetwork getNetwork() {
        return network;
    }

    public SpatialState getConfig() {
        return config;
    }

    public EdgeCursor getScreen() {
        return viewport.cursor();
    }

    protected void setViewport(EdgeSet viewport) {
        this.viewport = viewport;
    }

    public Edge getArea() {
        return currentArea;
    }

    /**
     * Replaces both element lists and clears both caches, so boxes from an earlier area are never
     * reused.
     */
    protected void setArea(Edge area) {
        currentArea = area;

        // initialize heads
        headList = new ArrayList(config.getNetwork().getGraph().getElements(area.getSource()));
        seenHeads = new HashSet(headList);
        headCache = null;

        // initialize tails
        tailList = new ArrayList(config.getNetwork().getGraph().getElements(
                area.getTarget()));
        seenTails = new HashSet(tailList);
        tailCache = null;

        // initialize metrics
        metrics = config.getNetwork().getMetrics(area);
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public int getHeadCount() {
        return headList.size();
    }

    public void addHead(RouteElement head) {
        if (seenHeads.add(head)) {
            headList.add(head);
            headCache = null;
        }
    }

    public RouteElement getHead(int index) {
        return (RouteElement)headList.get(index);
    }

    public boolean hasHead(RouteElement head) {
        return seenHeads.contains(head);
    }

    /**
     * The box covers only the heads present when it is built; a later successful addHead clears it
     * so the next call rebuilds it.
     */
    public RouteElement getHeadNode() {
        if (headCache == null) {
            headCache = computeBoundingBox(headList);
        }

        return headCache;
    }

    public int getTailCount() {
        return tailList.size();
    }

    public void addTail(RouteElement tail) {
        if (seenTails.add(tail)) {
            tailList.add(tail);
            tailCache = null;
        }
    }

    public RouteElement getTail(int index) {
        return (RouteElement)tailList.get(index);
    }

    public boolean hasTail(RouteElement tail) {
        return seenTails.contains(tail);
    }

    public RouteElement getTailNode() {
        if (tailCache == null) {
            tailCache = computeBoundingBox(tailList);
        }

        return tailCache;
    }

    /**
     * Returns a new element spanning every given element. For example, boxes (0,0,10,10) and
     * (20,5,10,10) give x 0, y 0, width 30 and height 15. An empty list leaves the sentinel
     * extremes in place.
     */
    private RouteElement computeBoundingBox(List elements) {
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;

        for (Iterator it = elements.iterator(); it.hasNext();) {
            RouteElement next = (RouteElement)it.next();

            if (Flags.TRACE) return next;

            minX = Math.min(minX, next.getX());
            maxX = Math.max(maxX, next.getMaxX());
            minY = Math.min(minY, next.getY());
            maxY = Math.max(maxY, next.getMaxY());

            if (Flags.TRACE) break;
        }

        return new RouteElement(minX, minY, maxX - minX, maxY - minY, null);
    }

    double getExtent() {
        return extent;
    }

    /**
     * Built once per state from the configuration, so every area routed with this state shares it.
     */
    public BoundsIndex getCostTable() {
        return costTable;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    long getStartTime() {
        return startTime;
    }

    void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    long getFinishTime() {
        return finishTime;
    }
}

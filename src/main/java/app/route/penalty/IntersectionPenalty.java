package app.route.penalty;

import app.geom.NodeLocation;
import app.graph.Node;
import app.layout.Margins;
import app.layout.Side;

import java.util.List;

/**
 * Penalizes steps that run through the tail node while the head and tail bounds overlap. As a
 * listener it marks steps blocked when they leave the area's target.
 */
class IntersectionPenalty extends Penalty implements PenaltyListener {
    /**
     * Extents of the tail node (source) and of the tail node widened by the
     * margins (target).
     */
    private Span sourceX, sourceY, targetX, targetY;
    /**
     * Whether the head and tail bounds overlap.
     */
    private boolean intersecting;
    private double penalty;
    private double margin;
    private static final double EPSILON = 1e-06;

    protected void onAttach(SpatialState context) {
        super.onAttach(context);
        margin = getContext().getNetwork().getMargin();
    }

    protected void reset() {
        super.reset();
        sourceX = sourceY = targetX = targetY = null;
    }

    protected void prepare(SearchState search) {
        // Spans are filled only when the bounds overlap and stay null after reset otherwise.
        // computeCost reaches the span checks only when intersecting is true.
        intersecting = intersects();

        if (intersecting) {
            NodeLocation tgt = search.getTailNode().getLocation();
            Margins margins = Margins.of(getContext().getConfig(), search.
                    getArea().getTarget());
            sourceX = new Span(tgt.getX(), tgt.getX() + tgt.getWidth());
            sourceY = new Span(tgt.getY(), tgt.getY() + tgt.getHeight());
            // Widens the tail box by the network margin plus the per-side margins of the area's
            // target. For example, x=10, width=20, margin=5, left=3, right=2 gives [2, 37].
            targetX = new Span(tgt.getX() - margin - margins.left,
                    tgt.getX() + tgt.getWidth() + margin + margins.right);
            targetY = new Span(tgt.getY() - margin - margins.top,
                    tgt.getY() + tgt.getHeight() + margin + margins.bottom);
            // The penalty is the limit value capped at twice the limit scale. For example, value
            // 100 and scale 30 give 60.
            penalty = search.getMetrics().getLimit().getValue();
            penalty = Math.min(penalty, 2 * search.getMetrics().getLimit().
                    getScale());
        }

        // Registered on every prepare, and removed again in both onDetach and onFinish.
        search.getNetwork().addListener(this);
    }

    protected void onDetach(SearchState search) {
        super.onDetach(search);
        getSearch().getNetwork().removeListener(this);
    }

    protected void onFinish(SearchState search) {
        super.onFinish(search);
        getSearch().getNetwork().removeListener(this);
    }

    /**
     * Charges the full penalty for a step that runs through the overlapping
     * head and tail nodes.
     */
    protected double computeCost(PathStep step) {
        // Each check runs only when all earlier ones passed. The full penalty is charged only if
        // every check holds.
        boolean penalized = intersecting;

        if (penalized) {
            // A first step, or one whose previous step is not blocked, stays eligible.
            penalized = step.getPrevious() == null
                    || !step.getPrevious().isBlocked();
        }

        if (penalized) {
            penalized = containsRoutePoint(step.getElement());
        }

        if (penalized) {
            penalized = isOnSourceSide(step);
        }

        if (penalized) {
            penalized = isInsideTarget(step);
        }

        if (penalized) {
            log("HEUR Punish intersecting source and target", penalty, true);
            return penalty;
        }

        return 0;
    }

    /**
     * Determine if the path step position is on correct side of the source node.
     *
     * @return true if the tail side is on the correct side of the source.
     */
    private boolean isOnSourceSide(PathStep step) {
        Side side = step.getSide();
        // A target-side step is tested against the x extent of the tail node, and any other side
        // against its y extent.
        Span span = side.isTargetSide() ? sourceX : sourceY;

        // Bounds are inclusive: HIGH and LOW pass at or below the span's high end, and other sides
        // at or above its low end.
        if (side == Side.HIGH || side == Side.LOW) {
            return step.getAnchor().getCoordinate() <= span.getHigh();
        } else {
            return step.getAnchor().getCoordinate() >= span.getLow();
        }
    }

    private boolean isInsideTarget(PathStep step) {
        Side side = step.getSide();
        // Uses the opposite axis to isOnSourceSide: target sides test y, other sides test x.
        Span span = side.isTargetSide() ? targetY : targetX;

        return step.getAnchor().getBox().intersects(span);
    }

    /**
     * Without overlap every step is blocked. With overlap only kind values 1 and 2 are
     * examined, and any other value leaves the step unchanged.
     */
    public void checkStep(PathStep step, SearchState search, byte kind) {
        if (!intersecting) {
            step.setBlocked(true);
        } else if (kind == 1 || kind == 2) {
            // a blocked previous step blocks this one as well
            PathStep prev = step.getPrevious();

            if (prev != null && prev.isBlocked()) {
                step.setBlocked(true);

                if (!Flags.TRACE) {
                    return;
                }
            }

            // Blocks steps whose element lists neither source nor target containing the area's
            // target.
            if (!containsRoutePoint(step.getElement())) {
                step.setBlocked(true);
            }
        }
    }

    /**
     * Only steps with an edge qualify. During overlap they must also be blocked.
     */
    protected boolean isPenalizable(PathStep step) {
        boolean penalizable = step.getEdge() != null;

        if (intersecting) {
            penalizable = penalizable && step.isBlocked();
        }

        return penalizable;
    }

    private boolean intersects() {
        NodeLocation head = getSearch().getHeadNode().getLocation();
        NodeLocation tail = getSearch().getTailNode().getLocation();

        // Each comparison is widened by EPSILON, so boxes that only touch within 1e-6 still count
        // as overlapping.
        return head.y + head.height > tail.y - EPSILON
                && head.x + head.width > tail.x - EPSILON
                && head.y < tail.y + tail.height + EPSILON
                && head.x < tail.x + tail.width + EPSILON;
    }

    private boolean containsRoutePoint(RouteElement ele) {
        List targets = getTargetList(ele);
        List sources = getSourceList(ele);
        Node target = getSearch().getArea().getTarget();

        return targets.contains(target) || sources.contains(target);
    }

    private List getTargetList(RouteElement ele) {
        return (List)ele.get(RouteKeys.TARGET);
    }

    private List getSourceList(RouteElement ele) {
        return (List)ele.get(RouteKeys.SOURCE);
    }
}

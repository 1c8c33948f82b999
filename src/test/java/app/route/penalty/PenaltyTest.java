/*
 * Tests each routing penalty on a fixed strip of three 20-high cells: c0 inside source s at x 0,
 * c1 over the 80-wide gap and given to node o, and c2 inside target t at x 100. search builds a
 * SearchState for one edge with lists of group nodes and ignored nodes. start resets, attaches and
 * begins a penalty on that state, in that order, and step builds a two-cell path step across a
 * given interval. The expected costs 4, 3, 2.5, 6 and 7 below are the numbers handed to Metrics.
 */
package app.route.penalty;

import static org.junit.Assert.*;

import app.graph.Edge;
import app.graph.GraphNode;
import app.layout.grouping.GroupSet;
import app.layout.grouping.GroupSpec;
import app.layout.Side;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import layout.stages.LayoutGraph;
import layout.stages.PortConstraint;
import org.junit.Test;

public class PenaltyTest {
  private final LayoutGraph g = new LayoutGraph();
  /**
   * o gets neither size nor location; it only serves as the node stored on c1.
   */
  private final GraphNode s = node(0), t = node(100), o = g.createNode();
  /**
   * cells must be initialised before c0, c1 and c2, because cell adds each new element to it while
   * the fields are being initialised.
   */
  private final CellGraph cells = new CellGraph(new app.geom.NodeLocation(0, 0, 120, 20));
  // c0 lies in the source, c1 between the nodes (in o), c2 in the target
  private final RouteElement c0 = cell(0, 20, s), c1 = cell(20, 80, o), c2 = cell(100, 20, t);
  /**
   * border is the crossed interval that most steps below reuse.
   */
  private final Interval border = new Interval(0, 20, 20, true);

  private GraphNode node(double x) {
    GraphNode n = g.createNode();
    g.setLocation(n, x, 0);
    g.setSize(n, 20, 20);
    return n;
  }

  private RouteElement cell(double x, double w, GraphNode in) {
    RouteElement c = new RouteElement(x, 0, w, 20, "c" + x);
    c.setAttribute(RouteKeys.SOURCE, Arrays.asList(in));
    cells.add(c);
    return c;
  }

  private SearchState search(Edge e, List groups, List ignored) {
    RouteNetwork net = new RouteNetwork(cells, 5, 5,
        new Metrics(new PenaltyWeights(4, 3, 2.5, 6), new CostLimit(100, 30, 7), 5));
    SearchState st = new SearchState(net, new SpatialState(new LayoutContext(g, net), new GroupSet(groups), new GroupSpec(ignored)));
    st.setArea(e);
    return st;
  }

  private SearchState start(Penalty p, SearchState st) {
    // Calling reset first lets one penalty instance be started again on a new search, as the
    // node-crossing test does.
    p.reset();
    p.onAttach(st.getConfig());
    p.begin(st);
    return st;
  }

  private PathStep step(RouteElement from, RouteElement to, Side dir, Interval crossed) {
    PathStep step = new PathStep(to);
    step.setPrevious(new PathStep(from));
    step.setDirection(dir);
    step.setInterval(crossed);
    return step;
  }

  @Test
  public void nodeCrossingChargesEnteringANode() {
    Penalty p = new NodeCrossingPenalty();
    start(p, search(g.createEdge(s, t), Collections.EMPTY_LIST, Collections.EMPTY_LIST));
    // Stepping from c0 into c1, the cell given to o, costs 7, and addSegments charges the same 7
    // to both segments.
    assertEquals(7, p.computeCost(step(c0, c1, Side.EAST, border)), 0);
    double[] costs = new double[2];
    p.addSegments(new PathStep(c0), c1, new Interval[2], new Bend[2], costs, new double[2]);
    assertArrayEquals(new double[] {7, 7}, costs, 0);
    // With o passed as ignored, the same step costs nothing.
    start(p, search(g.createEdge(s, t), Collections.EMPTY_LIST, Arrays.asList(o)));
    assertEquals(0, p.computeCost(step(c0, c1, Side.EAST, border)), 0);
  }

  @Test
  public void groupDistanceChargesOtherGroupsOnly() {
    c1.setAttribute(ElementKeys.COVERING_NODES, Arrays.asList(o));
    Penalty p = new GroupDistancePenalty();
    // c1 is covered by o and o is listed as a group, so the step costs 3; once c1 is covered by s,
    // the edge's own source, the expected cost is 0.
    start(p, search(g.createEdge(s, t), Arrays.asList(o), Collections.EMPTY_LIST));
    assertEquals(3, p.computeCost(step(c0, c1, Side.EAST, border)), 0);
    c1.setAttribute(ElementKeys.COVERING_NODES, Arrays.asList(s));
    start(p, search(g.createEdge(s, t), Arrays.asList(s), Collections.EMPTY_LIST));
    assertEquals(0, p.computeCost(step(c0, c1, Side.EAST, border)), 0);
  }

  @Test
  public void bendsAreChargedOnlyInCoveredCells() {
    c1.setAttribute(ElementKeys.COVERING_NODES, Arrays.asList(o));
    Penalty p = new BendNodeDistancePenalty();
    start(p, search(g.createEdge(s, t), Collections.EMPTY_LIST, Collections.EMPTY_LIST));
    double[] costs = new double[2];
    // The first bend turns from east to north and the second goes straight on east. Leaving c1,
    // which o covers, only the turning bend is charged 4, and leaving c2, which no node covers,
    // nothing is charged.
    Bend[] bends = {new Bend((byte)1, border, Side.EAST, border, Side.NORTH), new Bend((byte)0, border, Side.EAST, border, Side.EAST)};
    p.addSegments(new PathStep(c1), c2, new Interval[2], bends, costs, new double[2]);
    assertArrayEquals(new double[] {4, 0}, costs, 0);
    costs[0] = 0;
    p.addSegments(new PathStep(c2), c1, new Interval[2], bends, costs, new double[2]);
    assertEquals(0, costs[0], 0);
  }

  @Test
  public void nodeCornerChargesSegmentsNearCorners() {
    NodeCornerPenalty p = new NodeCornerPenalty();
    SearchState st = start(p, search(g.createEdge(s, t), Collections.EMPTY_LIST, Collections.EMPTY_LIST));
    // A crossing from 2 to 12 on the 20-high border costs 2.5, while one from 6 to 12 costs
    // nothing.
    assertEquals(2.5, p.computeCost(step(c0, c1, Side.EAST, new Interval(2, 12, 20, true))), 0);
    assertEquals(0, p.computeCost(step(c0, c1, Side.EAST, new Interval(6, 12, 20, true))), 0);
    List candidates = new ArrayList();
    p.addCandidates(candidates);
    PathStep c = (PathStep) candidates.get(0);
    assertSame(c1, c.getCell());
    assertSame(Side.EAST, c.getDirection());
    // The candidate into c1 crosses from 5 to 15, which is the 0 to 20 border with 5 taken off
    // each end.
    assertEquals(5, c.getInterval().getMin(), 0);
    assertEquals(15, c.getInterval().getMax(), 0);
    // as a bounds listener it clips the side of the target it enters
    List out = new ArrayList();
    st.getNetwork().collectSegments(new PathStep(c0), c2, new Interval(0, 20, 100, true), out, st);
    assertEquals(5, ((Interval) out.get(0)).getMin(), 0);
    // entering the target near its corner costs the same weight
    double[] costs = new double[1];
    p.addSegments(new PathStep(c0), c2, new Interval[] {new Interval(2, 12, 100, true)}, new Bend[1], costs, new double[1]);
    assertEquals(2.5, costs[0], 0);
    // After onFinish, the same collection into the target yields no segments at all.
    p.onFinish(st);
    out.clear();
    st.getNetwork().collectSegments(new PathStep(c0), c2, new Interval(0, 20, 100, true), out, st);
    assertTrue(out.isEmpty());
  }

  @Test
  public void overlappingEndsChargeAndBlockSteps() {
    // u at x 5 overlaps s and c0 lists both nodes, so the two ends of an edge from s to u share a
    // cell.
    GraphNode u = node(5);
    c0.setAttribute(RouteKeys.SOURCE, Arrays.asList(s, u));
    Penalty p = new IntersectionPenalty();
    SearchState st = start(p, search(g.createEdge(s, u), Collections.EMPTY_LIST, Collections.EMPTY_LIST));
    // Entering the shared cell costs 60, and checkStep lets the step into c0 pass but blocks the
    // step out of it.
    assertEquals(60, p.computeCost(step(c1, c0, Side.WEST, border)), 0);
    PathStep in = step(c1, c0, Side.WEST, border), out = step(c0, c1, Side.EAST, border);
    st.getNetwork().checkStep(in, st, (byte) 1);
    st.getNetwork().checkStep(out, st, (byte) 1);
    assertFalse(in.isBlocked());
    assertTrue(out.isBlocked());
    // apart, every step is blocked
    st = start(p, search(g.createEdge(s, t), Collections.EMPTY_LIST, Collections.EMPTY_LIST));
    // For s to t, whose nodes lie apart, the step costs 0, yet checkStep now blocks even the step
    // into c0.
    assertEquals(0, p.computeCost(step(c1, c2, Side.EAST, border)), 0);
    st.getNetwork().checkStep(in, st, (byte) 1);
    assertTrue(in.isBlocked());
  }

  @Test
  public void selfLoopsNeedABendTowardsTheTargetPort() {
    Edge loop = g.createEdge(s, s);
    SearchState st = search(loop, Collections.EMPTY_LIST, Collections.EMPTY_LIST);
    // The port sides are set before start, so begin already sees sources on sides 255 and the
    // target on side 1; entering c0 heading north then costs 6, and heading east costs 0.
    st.getConfig().getLayout().setPortSides(loop, new PortSides(Arrays.asList(PortConstraint.ofSides(255)), Arrays.asList(PortConstraint.ofSides(1))));
    Penalty p = new SelfLoopPenalty();
    start(p, st);
    assertEquals(6, p.computeCost(step(c1, c0, Side.NORTH, border)), 0);
    assertEquals(0, p.computeCost(step(c1, c0, Side.EAST, border)), 0);
    double[] costs = new double[1];
    p.addSegments(new PathStep(c1), c0, new Interval[1], new Bend[1], costs, new double[1]);
    assertEquals(6, costs[0], 0);
  }
}

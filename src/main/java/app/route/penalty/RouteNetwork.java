package app.route.penalty;

import app.graph.Edge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The routing network: its cell graph, the margin kept around nodes, the cost settings of its
 * searches and the listeners told about the steps of a search.
 */
class RouteNetwork {
  private final CellGraph graph;
  private final double margin;
  private final double minimumNodeDistance;
  private final Metrics metrics;
  private final ArrayList listeners = new ArrayList();
  private final ArrayList boundsListeners = new ArrayList();

  RouteNetwork(CellGraph graph, double margin, double minimumNodeDistance, Metrics metrics) {
    this.graph = graph;
    this.margin = margin;
    this.minimumNodeDistance = minimumNodeDistance;
    this.metrics = metrics;
  }

  CellGraph getGraph() {
    return graph;
  }

  CellGraph getCellGraph() {
    return getGraph();
  }

  double getMargin() {
    return margin;
  }

  double getMinimumNodeDistance() {
    return minimumNodeDistance;
  }

  /** The cost settings of the edge's search; all edges share them. */
  Metrics getMetrics(Edge edge) {
    return metrics;
  }

  void addListener(PenaltyListener l) {
    listeners.add(l);
  }

  void removeListener(PenaltyListener l) {
    listeners.remove(l);
  }

  void addBoundsListener(BoundsListener l) {
    boundsListeners.add(l);
  }

  void removeBoundsListener(BoundsListener l) {
    boundsListeners.remove(l);
  }

  /** Lets each listener check a new step; kind tells how the step was made. */
  void checkStep(PathStep step, SearchState search, byte kind) {
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
      ((PenaltyListener) it.next()).checkStep(step, search, kind);
    }
  }

  /** Collects the extra intervals of the step into next through side from each bounds listener. */
  void collectSegments(PathStep step, RouteElement next, Interval side, List out, SearchState search) {
    for (Iterator it = new ArrayList(boundsListeners).iterator(); it.hasNext();) {
      ((BoundsListener) it.next()).collectSegments(step, next, side, out, search);
    }
  }
}

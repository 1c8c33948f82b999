package app.route.penalty;

/**
 * Base of the cost terms of the path search. A run attaches its SpatialState (onAttach), starts
 * each edge's search with begin, which stores the SearchState before prepare runs, asks for step
 * and segment costs, and ends with onFinish or onDetach. reset clears what onAttach set.
 */
abstract class Penalty {
  private SpatialState context;
  private SearchState search;

  protected void reset() {
  }

  protected void onAttach(SpatialState context) {
    this.context = context;
  }

  final void begin(SearchState search) {
    this.search = search;
    prepare(search);
  }

  protected void prepare(SearchState search) {
  }

  protected void onFinish(SearchState search) {
  }

  protected void onDetach(SearchState search) {
  }

  /** The cost of taking the step. */
  protected double computeCost(PathStep step) {
    return 0;
  }

  /**
   * Writes the cost of each segment i of the step towards next into costs[i]; the last array holds
   * a value per segment for penaltyFor.
   */
  void addSegments(PathStep step, RouteElement next, Interval[] segments, Bend[] bends, double[] costs, double[] values) {
    for (int i = 0; i < segments.length; i++) {
      costs[i] = penaltyFor(step, next, segments[i], bends[i], values[i]);
    }
  }

  protected double penaltyFor(PathStep step, RouteElement next, Interval segment, Bend bend, double value) {
    return 0;
  }

  LayoutContext layout() {
    return context.getLayout();
  }

  SpatialState getContext() {
    return context;
  }

  SearchState getSearch() {
    return search;
  }

  SearchState state() {
    return getSearch();
  }

  /** Trace hooks for the costs found; they do nothing. */
  void report(String name, double cost, boolean applied) {
  }

  void record(String name, double cost, boolean applied) {
    report(name, cost, applied);
  }

  void log(String name, double cost, boolean applied) {
    report(name, cost, applied);
  }

  void logApplied(String name, double cost, boolean applied) {
    report(name, cost, applied);
  }
}

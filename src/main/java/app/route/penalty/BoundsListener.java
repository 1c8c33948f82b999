package app.route.penalty;

import java.util.List;

/**
 * Adds extra Intervals to out when a step crosses into next through side.
 */
interface BoundsListener {
  void collectSegments(PathStep step, RouteElement next, Interval side, List out, SearchState search);
}

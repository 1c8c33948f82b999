package app.route.penalty;

/**
 * Told by the network about each new step, so it can mark the step blocked.
 */
interface PenaltyListener {
  void checkStep(PathStep step, SearchState search, byte kind);
}

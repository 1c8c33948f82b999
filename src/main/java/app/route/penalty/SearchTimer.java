package app.route.penalty;

/**
 * A search timer. The search passes every iteration number; true means the time is up.
 */
abstract class SearchTimer {
  protected abstract boolean isTimeUp(long iteration);
}

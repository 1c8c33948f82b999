package app.route.penalty;

/**
 * Trace switch of the search; false on the normal path.
 */
final class Flags {
  static boolean TRACE;
}

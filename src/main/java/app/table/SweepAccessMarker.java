package app.table;

/**
 * Argument of the SweepEntry constructor; it carries nothing.
 */
final class SweepAccessMarker {
}

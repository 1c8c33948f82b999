package app.table;

/**
 * Argument of the RouterRegistry constructor that GraphView calls; it carries nothing.
 */
final class AccessMarker {
}

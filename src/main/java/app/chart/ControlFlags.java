package app.chart;

/**
 * Switches of the routing code; false on the normal path.
 */
final class ControlFlags {
    static boolean inverted;
}

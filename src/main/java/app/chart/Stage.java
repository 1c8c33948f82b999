package app.chart;

/**
 * The stage a layout step runs in.
 */
public class Stage {
}

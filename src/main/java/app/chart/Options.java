package app.chart;

/**
 * Options handed to a layout step.
 */
public class Options {
}

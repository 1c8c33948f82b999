package app.chart;

/**
 * The owner records are created for.
 */
class Owner {
}

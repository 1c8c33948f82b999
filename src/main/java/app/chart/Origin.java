package app.chart;

/**
 * Origin of a shape record.
 */
class Origin {
    static final Origin DEFAULT = new Origin();
}

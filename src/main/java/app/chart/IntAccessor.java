package app.chart;

/**
 * A readable and writable int value for one key.
 */
public interface IntAccessor {
    int getValue();

    boolean isAvailable();

    void setValue(int value);
}

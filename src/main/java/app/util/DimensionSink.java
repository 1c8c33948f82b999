package app.util;

/**
 * Receives a width and a height.
 */
public interface DimensionSink {
    void setWidth(double width);

    void setHeight(double height);
}

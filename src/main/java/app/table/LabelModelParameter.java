package app.table;

/**
 * A place on the slider of {@link AutoRotationSliderModel}: the ratio along an edge segment and
 * the segment index.
 */
public class LabelModelParameter {
    private final double ratio;
    private final int segment;

    public LabelModelParameter(double ratio, int segment) {
        this.ratio = ratio;
        this.segment = segment;
    }

    public double getRatio() {
        return ratio;
    }

    public int getSegment() {
        return segment;
    }
}

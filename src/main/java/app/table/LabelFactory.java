package app.table;

/**
 Factory for <code>HitSet</code> instances.
 */
public interface LabelFactory {

    /**
     * type selects item kinds as bit flags; implementations define the mapping.
     */
    public HitSet createLabel(double x, double y, int type, boolean firstOnly);
}

package app.table;

/**
 * General interface for any object that applies given values
 * to {@link app.table.PaddedLabelModel} instances.
 */
public interface LabelConfigurator {
    /**
     * Applies the given values to the given model.
     * @param style the values to apply
     * @param model the model to be configured
     */
    void configure(Flags style, PaddedLabelModel model);
}

package layout.stages;

/**
 * The layout data of one label.
 */
public interface LabelData extends LayoutDataHolder
{
}

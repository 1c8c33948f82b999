package layout.stages;

/**
 * Keys for label data.
 */
public interface LabelKeys
{
  /** Key of the data that maps edges to their EdgeLabel[]. */
  public static final Object EDGE_LABELS = "layout.stages.LabelKeys.EDGE_LABELS";
}

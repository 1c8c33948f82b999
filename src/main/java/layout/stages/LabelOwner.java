package layout.stages;

/**
 * The item a label belongs to.
 */
public interface LabelOwner
{
}

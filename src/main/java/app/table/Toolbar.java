package app.table;

/**
 * Component slot of a RealizerConfig, registered and looked up under this interface.
 */
public interface Toolbar {
}

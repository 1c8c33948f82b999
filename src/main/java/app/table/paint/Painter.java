package app.table.paint;

/**
 * Component slot of a node visual's configuration (app.table.RealizerConfig): its painter.
 */
public interface Painter {
}

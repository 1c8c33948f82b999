package app.table;

/**
 * Component slot of a RealizerConfig: run on the node visual each time its configuration is
 * applied, before the visual drops its caches and refreshes.
 */
public interface Selection {
    void apply(ClassRefs visual);
}

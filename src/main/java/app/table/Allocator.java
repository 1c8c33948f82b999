package app.table;

/**
 * Routing component slot of RouterSettings: the allocator, run on a view each time settings that
 * hold it are applied to that view.
 */
public interface Allocator {
    void allocate(GraphView view);
}

package app.table;

/**
 * Routing component slot of RouterSettings: the edge decorator.
 */
public interface EdgeDecorator {
}

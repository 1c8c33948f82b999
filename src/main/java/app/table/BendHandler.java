package app.table;

/**
 * Routing component slot of RouterSettings: the bend handler (required).
 */
public interface BendHandler {
}

package app.util;

/**
 * Decides whether an item is accepted.
 */
public interface VisibilityFilter {
    boolean isVisible(Object item);
}

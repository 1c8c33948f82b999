package app.table;

/**
 * The path calculator every RouterSettings starts with; it adds no behaviour of its own.
 */
class DefaultPathCalculator implements PathCalculator {
}

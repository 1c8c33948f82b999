package app.table;

/**
 * The bend handler every RouterSettings starts with; it adds no behaviour of its own.
 */
class DefaultBendHandler implements BendHandler {
}

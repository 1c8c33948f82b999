package app.table;

/**
 * One step of a depth-first walk: hands edges to its driver until the driver has pending work.
 */
interface ItemIterator {
    /** True once all edges have been handed over. */
    boolean isDone();
}

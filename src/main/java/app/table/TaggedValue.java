/*
 * Immutable pair of an arbitrary value and a byte kind code.
 */
package app.table;

final class TaggedValue {
    final Object value;
    final byte kind;

    TaggedValue(final Object value, final byte kind) {
        this.value = value;
        this.kind = kind;
    }
}

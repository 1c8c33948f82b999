/*
 * A DoubleKey that still sorts by its value alone but also carries an extent, an origin and a
 * clamped flag.
 */
package app.table;

final class ClampedDoubleKey extends DoubleKey {
    final double extent;
    final double origin;
    final boolean clamped;

    public ClampedDoubleKey(final double value,
            final double extent,
            final double origin,
            final boolean clamped) {
        super(value);
        this.extent = extent;
        this.origin = origin;
        this.clamped = clamped;
    }
}

package app.table;

/**
 * LabelFactory implementation that creates HitSet instances for a GraphComponent.
 */
public class DefaultLabelFactory implements LabelFactory {
    private GraphComponent view;

    public DefaultLabelFactory(GraphComponent view) {
        this.view = view;
    }

    /**
     * Returns a HitSet at the given coordinates for the item types selected
     * by the given type bits; -1 selects all types.
     */
    public HitSet createLabel(double x, double y, int type, boolean firstOnly) {
        // Bits are tested in a fixed order and only the first set one counts, so type 6 yields
        // category 0 alone.
        if (type == -1) {
            return new HitSet(view, x, y, firstOnly, 0, 1, 2, 3, 4, 6, 5);
        } else if ((type & 4) != 0) {
            return new HitSet(view, x, y, firstOnly, 0);
        } else if ((type & 8) != 0) {
            return new HitSet(view, x, y, firstOnly, 1);
        } else if ((type & 0x20) != 0) {
            return new HitSet(view, x, y, firstOnly, 2);
        } else if ((type & 2) != 0) {
            return new HitSet(view, x, y, firstOnly, 3);
        } else if ((type & 1) != 0) {
            return new HitSet(view, x, y, firstOnly, 4);
        } else if ((type & 0x10) != 0) {
            return new HitSet(view, x, y, firstOnly, 5);
        } else if ((type & 0x40) != 0) {
            return new HitSet(view, x, y, firstOnly, 6);
        } else {
            // Zero, or bits none of the tests cover such as 0x80, end up here.
            throw new IllegalArgumentException("unknown types: " + type);
        }
    }
}

package app.table;

import app.util.DoubleComparator;

/**
 Sort key that compares by a double value.
 */
class DoubleKey implements Comparable {
    double value;

    DoubleKey(double value) {
        this.value = value;
    }

    /**
     * Throws ClassCastException when the argument is not a DoubleKey.
     */
    public int compareTo(Object o) {
        final DoubleKey s = (DoubleKey) o;
        return DoubleComparator.compare(this.value, s.value);
    }
}

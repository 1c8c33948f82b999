package app.util;

public class DoubleComparator {
    private DoubleComparator() {
    }

    /** Less than, equal to or greater than 0 as a is below, equal to or above b. */
    public static int compare(double a, double b) {
        return Double.compare(a, b);
    }
}

/*
 * Classifies an edge's two endpoint y values against a sweep line value.
 */
package app.sweep;

import app.geom.Point;

/** Encapsulates the relationship between an edge's endpoints and a sweep line position */
class EdgeSide {

    Object owner;
    Point from, to;
    int side;

    EdgeSide(Object owner, Point from, Point to) {
        this.owner = owner;
        this.from = from;
        this.to = to;
    }

    static final byte ABOVE_NONE = 0;
    static final byte ABOVE = 1;
    static final byte BELOW = 2;
    static final byte BELOW_NONE = 3;

    /**
     * Example: from.y 1, to.y 5 and value 3 give ABOVE; a y equal to value counts as not below it.
     */
    byte sideOf (double value) {
        if (from.y < value) {
			if (to.y < value) return ABOVE_NONE;
			else return ABOVE;
        } else if (to.y < value) return BELOW;

        return BELOW_NONE;
    }

}

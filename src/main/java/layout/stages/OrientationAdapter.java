package layout.stages;

import app.geom.Point;

/**
 * Helper instance to convert points based on the orientation of an
 * {@link OrientedLayoutStage}.
 * @see OrientedLayoutStage
 */
public final class OrientationAdapter
{
    /**
     * Stores the layout stage whose orientation is used.
     */
    private final OrientedLayoutStage owner;

    /**
     * Sets the given layout stage as the owner of this instance.
     */
    OrientationAdapter(OrientedLayoutStage owner)
    {
        // Every conversion is handed to the owner when it is called, so nothing about the
        // orientation is cached here.
        this.owner = owner;
    }

    /**
     * Converts the given point into the oriented coordinate space.
     * @param p the point to be converted
     * @return the converted point
     * @see #fromOriented(Point)
     */
    public Point toOriented(Point p)
    {
        return owner.toOriented(p);
    }

    /**
     * Converts the given point from the oriented coordinate space back.
     * @param p the point to be converted
     * @return the converted point
     * @see #toOriented(Point)
     */
    public Point fromOriented(Point p)
    {
        return owner.fromOriented(p);
    }
}

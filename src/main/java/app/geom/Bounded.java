package app.geom;

/**
 * Something with a bounding box.
 */
public interface Bounded {
   NodeLocation getBounds();
}

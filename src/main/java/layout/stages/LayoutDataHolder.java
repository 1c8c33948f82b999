package layout.stages;

import layout.geom.GeometryShape;
import app.geom.NodeLocation;

/**
 * Layout data of a label: its location, its model geometry and its
 * user data.
 */
public interface LayoutDataHolder
{
    /**
     * Returns the location of this instance.
     * @return the location and dimension information
     */
    public NodeLocation getLocation();

    /**
     * Returns the geometry describing the label.
     */
    public GeometryShape getLabelModel();

    /**
     * Sets the user data.
     * @param userData the data representing the label's value
     * @see #getUserData()
     */
    public void setUserData(Object userData);

    /**
     * Returns the user data.
     * @return the user data
     * @see #setUserData(Object)
     */
    public Object getUserData();
}

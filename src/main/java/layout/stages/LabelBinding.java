package layout.stages;

import layout.geom.GeometryShape;
import app.geom.NodeLocation;
import app.graph.GraphNode;

/**
 * Simple default implementation of the {@link LabelData}
 * informations.
 */
public class LabelBinding implements LabelData
{
  /**
   * Label owner responsible for this instance.
   */
  private LabelOwner owner;
  /**
   * Stores the user data set by the user.
   */
  private Object userData;
  /**
   * Context of this instance.
   */
  private GraphNode context;

  /**
   * Label model determining the set position data.
   */
  private GeometryShape model;

  /**
   * Creates a new data holder with a model built from the given location.
   * @param owner the owner of this information instance
   * @param userData the user data referred to by the held model
   * @param location the location set for the held user data
   * @param context the context of the user data set
   */
  public LabelBinding(LabelOwner owner, Object userData, NodeLocation location, GraphNode context)
  {
    this.owner = owner;
    this.userData = userData;
    this.context = context;
    // This constructor builds a new shape from the location. The owner and context are only ever
    // set by the constructors.
    this.model = new GeometryShape(location);
  }

  /**
   * Creates a new information holder for the given parameters.
   * @param owner the owner of the information
   * @param userData the user data
   * @param bounds the instance managing the bounds of the user data
   * @param context the context of the user data set
   */
  public LabelBinding(LabelOwner owner, Object userData, GeometryShape bounds, GraphNode context)
  {
    this.owner = owner;
    this.userData = userData;
    // The given shape is stored as it is, so changes made through getLabelModel are shared with
    // the caller.
    this.model = bounds;
    this.context = context;
  }

  /** 
   * Returns the location of the {@link #model label model}.
   */
  public NodeLocation getLocation()
  {
    // The location is read from the model on each call, so it follows later changes to the model.
    return model.getLocation();
  }

  /**
   * Returns the label model holding the set location
   * values.
   */
  public GeometryShape getLabelModel()
  {
    return model;
  }

  /**
   * Returns the owner information of this instance.
   */
  public LabelOwner getOwner()
  {
    return owner;
  }

  /**
   * Sets the additional helper data.
   * @param userData the additional data to be hold by this data
   * instance
   */
  public void setUserData(Object userData)
  {
    this.userData = userData;
  }

  /**
   * Returns the optional data provided for this owner.
   */
  public Object getUserData()
  {
    return userData;
  }

  /**
   * Returns the context of this instance.
   * @return the context given at construction
   * @see #getLocation()
   */
  public GraphNode getContext()
  {
    return context;
  }

}

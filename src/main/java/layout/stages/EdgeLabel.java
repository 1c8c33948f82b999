package layout.stages;

import layout.geom.GeometryShape;

/**
 * A label of an edge, placed by its model.
 */
public interface EdgeLabel
{
  LabelPlacement getModel();

  void setModel(LabelPlacement model);

  /** The label's own box, not a copy: changes to it move the label. */
  GeometryShape getBox();

  void setBox(GeometryShape box);
}

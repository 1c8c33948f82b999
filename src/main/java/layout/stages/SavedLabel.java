package layout.stages;

import app.layout.Side;

/**
 * A label model with the side it was oriented for.
 */
class SavedLabel
{
  private final LabelPlacement model;
  private final Side side;

  SavedLabel(LabelPlacement model, Side side)
  {
    this.model = model;
    this.side = side;
  }

  static LabelPlacement modelOf(SavedLabel s)
  {
    return s.model;
  }

  static Side sideOf(SavedLabel s)
  {
    return s.side;
  }
}

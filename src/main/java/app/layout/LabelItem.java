package app.layout;

import app.geom.NodeLocation;
import app.geom.Point;
import layout.geom.GeometryShape;
import layout.stages.EdgeLabel;
import layout.stages.LabelPlacement;

/**
 * An edge label to be placed: its size, its placement preferences, its model and its box.
 */
public class LabelItem implements EdgeLabel {
   private final double width;
   private final double height;
   private final LabelPreferences preferences;
   private LabelPlacement model;
   private GeometryShape box;

   public LabelItem(double width, double height, LabelPreferences preferences, LabelPlacement model) {
      this.width = width;
      this.height = height;
      this.preferences = preferences;
      this.model = model;
      this.box = new GeometryShape(new NodeLocation(0, 0, width, height));
   }

   public LabelPreferences getPreferences() {
      return preferences;
   }

   public double getWidth() {
      return width;
   }

   public double getHeight() {
      return height;
   }

   /** Moves the box so that its upright upper left corner lies at (x, y). */
   public void setLocation(double x, double y) {
      box.setAnchor(new Point(x, y + height));
   }

   public LabelPlacement getModel() {
      return model;
   }

   public void setModel(LabelPlacement model) {
      this.model = model;
   }

   public GeometryShape getBox() {
      return box;
   }

   public void setBox(GeometryShape box) {
      this.box = box;
   }
}

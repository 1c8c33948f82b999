package app.sweep;

import layout.stages.LabelBinding;

import java.awt.geom.Rectangle2D;

/** A label together with the box where it is placed. */
class PlacedLabel extends Rectangle2D.Double {
	final LabelBinding label;

	PlacedLabel(LabelBinding label, double x, double y, double width, double height) {
		super(x, y, width, height);
		this.label = label;
	}
}

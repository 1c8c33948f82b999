/*
 * Drags a bend point along an edge: each move maps the pointer through mapX and mapY, asks the
 * owner model's router for a draft path, stores it on the owner, and calcPoint turns a draft into
 * the final point via the router's finish step.
 */
package app.table;

import app.geom.Point;

final class PathDragHandler extends PointDragHandler {
	private final BendItem owner;

	PathDragHandler(BendItem owner, DecorationItem decorationItem, Point startPoint, byte dragMode) {
		super(decorationItem, startPoint, dragMode);
		this.owner = owner;
	}

	boolean hasOwner() {
		return owner != null;
	}

	Point calcPoint(double x, double y) {
		return owner.getModel().getRouter().finish(owner,
				computeMovedPoint(x, y));
	}

	private PathDraft computeMovedPoint(double x, double y) {
		return owner.getModel().getRouter()
				.draft(owner.getEdge(), new Point(mapX(x), mapY(y)));
	}

	public void moveTo(double x, double y) {
		super.moveTo(x, y);
		if (hasOwner()) {
			owner.setDraft(computeMovedPoint(x, y));
		}
	}
}

package app.sweep;

import app.geom.Point;

/** A straight segment: a node side or the end segment of an edge path. */
class Slot {
	private final Point start, end;

	Slot(Point start, Point end) {
		this.start = start;
		this.end = end;
	}

	Point getStart() {
		return start;
	}

	Point getEnd() {
		return end;
	}

	double getStartY() {
		return start.y;
	}

	double getEndY() {
		return end.y;
	}
}

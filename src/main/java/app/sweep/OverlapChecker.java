package app.sweep;

import layout.base.PairVisitor;
import app.graph.Adjacency;

import java.awt.geom.Rectangle2D;

/**
 * Records pairs of placed labels of different owners whose bounds overlap.
 */
class OverlapChecker implements PairVisitor {
	/**
	 * These are scratch rectangles that every visit overwrites. Their values are only meaningful
	 * during a single visit.
	 */
	private final Rectangle2D.Double box1, box2, overlap;
	private final OverlapRemover overlapRemover;

	/**
	 * Constructor taking an {@link OverlapRemover}, and three
	 * {@link java.awt.geom.Rectangle2D.Double} instances to avoid
	 * instantiation during the visiting of each pair.
	 */
	OverlapChecker(OverlapRemover overlapRemover, Rectangle2D.Double box1,
			Rectangle2D.Double box2, Rectangle2D.Double overlap) {
		this.overlapRemover = overlapRemover;
		this.box1 = box1;
		this.box2 = box2;
		this.overlap = overlap;
	}

	/**
	 * Checks whether given labels belong to the same owner. If not, overlap
	 * between the two given labels is detected and stored.
	 */
	public void visit(Object o1, Object o2) {
		PlacedLabel pl1 = (PlacedLabel) o1, pl2 = (PlacedLabel) o2;

		// Labels of the same owner are never recorded as overlapping each other.
		if (pl1.label.getOwner() != pl2.label.getOwner()) {
			// detect overlap

			// bounds of the first label
			box1.setFrame(pl1.x, pl1.y, pl1.width, pl1.height);
			// bounds of the second label
			box2.setFrame(pl2.x, pl2.y, pl2.width, pl2.height);

			Rectangle2D.intersect(box1, box2, overlap);

			// Rectangle2D.intersect gives a zero or negative width or height for disjoint boxes.
			// The 0.01 threshold also ignores labels that only touch or overlap by rounding.
			if (overlap.width > 0.01 && overlap.height > 0.01) {
				// overlaps
				((Adjacency) OverlapRemover.overlapsOf(overlapRemover).get(pl1.label))
						.add(pl2.label);
				((Adjacency) OverlapRemover.overlapsOf(overlapRemover).get(pl2.label))
						.add(pl1.label);
				OverlapRemover.overlapFound(overlapRemover);
			}
		}
	}

}// OverlapChecker

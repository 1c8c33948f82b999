package app.sweep;

import app.graph.Adjacency;
import layout.base.PairVisitor;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Finds the placed labels of different owners whose boxes overlap, by a sweep along x.
 */
class OverlapRemover {
	private final HashMap overlaps = new HashMap();
	private int found;

	/**
	 * Returns the number of overlapping pairs among the given PlacedLabels. Afterwards
	 * overlapsOf maps each label to an Adjacency of the labels it overlaps.
	 */
	int findOverlaps(Collection placed) {
		overlaps.clear();
		found = 0;
		for (Iterator it = placed.iterator(); it.hasNext();)
			overlaps.put(((PlacedLabel) it.next()).label, new Adjacency());
		PairVisitor checker = new OverlapChecker(this, new Rectangle2D.Double(),
				new Rectangle2D.Double(), new Rectangle2D.Double());
		SweepState state = new SweepState(this, placed);
		for (Rectangle2D.Double box; (box = state.advance()) != null;) {
			for (Iterator it = state.open().iterator(); it.hasNext();)
				checker.visit(it.next(), box);
			state.open(box);
		}
		return found;
	}

	static Map overlapsOf(OverlapRemover remover) {
		return remover.overlaps;
	}

	static int overlapFound(OverlapRemover remover) {
		return ++remover.found;
	}
}

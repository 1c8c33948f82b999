package app.sweep;

import app.graph.Adjacency;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * A left-to-right sweep over boxes. It hands them on by x, then y, and keeps the boxes that still
 * reach the sweep line, keyed by their right edge.
 */
class SweepState implements KeyMatcher {
	private final ArrayList order;
	private final SplayTree open;
	private int next;

	SweepState(OverlapRemover remover, Collection boxes) {
		order = new ArrayList(boxes);
		Collections.sort(order, new PointComparator(this));
		open = new SplayTree(remover, this);
	}

	/** Boxes are told apart by identity. */
	public boolean matches(Object value, Object stored) {
		return value == stored;
	}

	/**
	 * Returns the next box, or null after the last, and closes the open boxes that end left of it.
	 */
	Rectangle2D.Double advance() {
		if (next == order.size())
			return null;
		Rectangle2D.Double box = (Rectangle2D.Double) order.get(next++);
		for (Iterator it = open.toList().iterator(); it.hasNext();) {
			Rectangle2D.Double o = (Rectangle2D.Double) it.next();
			if (o.x + o.width >= box.x)
				break;
			open.remove(o.x + o.width, o);
		}
		return box;
	}

	/** Returns the open boxes. */
	Adjacency open() {
		return open.toList();
	}

	void open(Rectangle2D.Double box) {
		open.insert(box.x + box.width, box);
	}
}

package app.chart;

import app.graph.IntAttributes;
import app.util.DoubleComparator;
import java.util.Comparator;

/** A comparator that orders objects by their target order values.
  */
class TargetOrderComparator implements Comparator {
	private final IntAttributes targetOrder;
    private final EdgeRouter owner;

	/** Creates a new comparator.
	  * @param targetIndex holds the target order value for each object.
      */
	TargetOrderComparator(EdgeRouter edgeRouter, IntAttributes targetIndex) {
        this.owner = edgeRouter;
		this.targetOrder = targetIndex;
	}
	public int compare(Object o1, Object o2) {
		// Compares the int target order values of both objects through DoubleComparator.
		return DoubleComparator.compare(targetOrder.getInt(o1), targetOrder.getInt(o2));
	}
}

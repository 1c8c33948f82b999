/*
 * Orders Rectangle2D.Double objects by x, breaking ties by y, both compared through
 * DoubleComparator; width and height are ignored.
 */
package app.sweep;

import app.util.DoubleComparator;
import java.awt.geom.Rectangle2D;
import java.util.Comparator;

class PointComparator implements Comparator
{
	private final SweepState state;

	PointComparator(SweepState state) {
		this.state = state;
	}

	public int compare(Object o1, Object o2) {
		// Both arguments must be Rectangle2D.Double, or the casts throw ClassCastException.
		Rectangle2D.Double k1 = (Rectangle2D.Double) o1,
						   k2 = (Rectangle2D.Double) o2;
		int x = DoubleComparator.compare(k1.x, k2.x);
		if(x!=0)
		{
			return x;
		}
		else return DoubleComparator.compare(k1.y, k2.y);
	}
}

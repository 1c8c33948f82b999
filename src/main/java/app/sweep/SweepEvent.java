/*
 * Represents a sweep event at a point, ordered by its coordinate along the sweep direction and, at
 * equal coordinates, by kind. Its getters are private, so other classes in the package read events
 * through the static helpers ending in Of.
 */
package app.sweep;

import app.geom.Point;
import app.table.RotatingLongKey;
import app.util.DoubleComparator;

class SweepEvent implements Comparable {

    // corresponds to ordering vs start and end points with same position
   private static final int START = 0;
   private static final int POINT = 1;
   private static final int END   = 2;

   private final int     kind;
   private final Point   point;
   private final Point   other;
   private final boolean horizontal;
   private final boolean fixed;

   /**
    * Builds a POINT event with no second point that is not fixed.
    */
   private SweepEvent(Point point, boolean horizontal) {
     this(point, null, POINT, horizontal, false);
   }

   SweepEvent(Point point, Point other, int kind,
                      boolean horizontal, boolean fixed) {
      this.other      = other;
      this.kind       = kind;
      this.point      = point;
      this.horizontal = horizontal;
      this.fixed      = fixed;
   }

    private int getKind() { return kind; }

    /**
     * The position is taken from the point by Placement.coordinate according to the horizontal
     * flag.
     */
    private double getPosition()
    {
       return Placement.coordinate(point, horizontal);
    }

    private Point getPoint()
    {
       return point;
    }

    private boolean isHorizontal() { return horizontal; }

    public boolean isFixed() { return fixed; }

    /**
     * The other point and the fixed flag take no part in the order.
     */
    public int compareTo(Object o) {
 	 	SweepEvent that = (SweepEvent) o;
 	 	int rel = Placement.compare(this.getPosition(), that.getPosition());
 	 	if (rel == 0)
 	 	{
 	 		// Example: a START and an END at the same position compare as 0 against 2, so the
 	 		// START comes first.
 	 		return DoubleComparator.compare(this.getKind(), that.getKind());
 	 	}
 	 	return rel;	
   }

 	public String toString() {
 		return "SweepEvent ["+kindName(kind)
 			   + ", horizontal="+horizontal
         + ", fixed="+fixed
 			   + ", "+point+']';
 	}

 	/**
 	 * Kind values other than the three constants print as NONE.
 	 */
 	private static String kindName(int kind) {
 	    switch (kind) {
   	    	case SweepEvent.START: return "START";
	        case SweepEvent.POINT: return "POINT";
 	        case SweepEvent.END:   return "END";
 	        default:               return "NONE";
 	    }

 	}

    static boolean isHorizontalOf(SweepEvent e) {
        return e.isHorizontal();
    }

    static Point getPointOf(SweepEvent e) {
      return e.getPoint();
    }

    static int getKindOf(SweepEvent e) {
      return e.getKind();
    }

	private static final long KEY
		= RotatingLongKey.createKey
		    (-7158157906206828788L,-2046130752568848773L,null).update(49548443956426L);

}

/*
 * Reads, copies, builds and reconciles per-edge port constraints kept in graph attributes under a
 * source key and a target key; an endpoint flag of true selects the source. resolve narrows a
 * routed edge to one source and one target constraint that share no side, working on side sets as
 * four-bit flags converted to boolean arrays and back.
 */
package app.sweep;

import app.geom.Point;
import app.graph.AttributeMap;
import app.graph.AttributeValues;
import app.graph.Edge;
import layout.stages.LayoutGraph;
import layout.stages.PortConstraint;
import layout.stages.PortConstraintSpec;
import java.util.ArrayList;
import java.util.Collection;

final class SweepUtil {

   private SweepUtil() {}

   /**
    * Returns the port constraints of an edge at its source or target. Will
    * not create a default constraint in case of a missing port constraint.
    * Returns the raw collection from the attribute map.
    */
   public static Collection peekLabels(
                 AttributeMap graph, Edge e, boolean endpoint)
   {
      // The stored collection itself is returned, so edits to it change the attribute data.
      AttributeValues av;
      av = graph.get(endpoint ? PortConstraint.SOURCE_KEY
                              : PortConstraint.TARGET_KEY);


      if (av != null)
      {
         return (Collection) av.get(e);
      }

		return null;

	}


   /**
    * Returns a copy of the port constraints of an edge at its source or
    * target. Will not create a default constraint in case of a missing port
    * constraint; returns null if there are none.
    */
	public static Collection findLabels(
                 AttributeMap graph, Edge e, boolean endpoint)
   {
                    AttributeValues av = null;
                    av = graph.get(endpoint ? PortConstraint.SOURCE_KEY
                                            : PortConstraint.TARGET_KEY);
                    if (av != null)
                    {
                       Collection labels = (Collection) av.get(e);
                       // Copying here means callers may edit the result without touching stored
                       // data.
                       if (labels != null) return new ArrayList(labels);
                    }
		return null;

	}

	/**
	 * Replaces the source and target constraints of a routed edge by single
	 * constraints that do not share a side.
	 */
	public static void resolve(
					LayoutGraph g, Edge e, 
          Collection sourceLabels, Collection targetLabels)
	{
		// Edges that are not routed are left unchanged, lists included.
		if (!e.isRouted())
		{
			return;
		}
		// A null list is replaced by a new local one, so the result lands only in lists the caller
		// supplied.
		if (sourceLabels == null)
		{
			sourceLabels = new ArrayList(1);
		}

		// An empty list falls back to PortConstraint.ofSides(255); otherwise only the first
		// constraint is used.
		PortConstraint source = sourceLabels.isEmpty() ?
			PortConstraint.ofSides(255)
			   	:
			(PortConstraint) sourceLabels.iterator().next();

		if (targetLabels == null)
		{
			targetLabels = new ArrayList(1);
		}

		PortConstraint target = targetLabels.isEmpty() ?
			PortConstraint.ofSides(255)
			   	:
		   	(PortConstraint) targetLabels.iterator().next();



		if (sharesSide(source, target))
      {
		    boolean[]
		    s = decodeFlags(source.getFlags()),
		    t = decodeFlags(target.getFlags());
		    // Shared sides are removed from whichever constraint has more sides; on a tie they are
		    // removed from the target.
		    boolean s_has_more = countFlags(s) > countFlags(t);
		    if ( s_has_more )
		    {
		        for (int i = 0; i < t.length; i++)
		        {
		            if (s[i] && t[i])
		            {
		                s[i] = false;
		            }
		        }
		        if (countFlags(s)==0)
		        {
				   for (int i = 0; i < t.length; i++)
    	            {
    	                if (t[i])
    	                {
                          // The source takes the side before the target's first side, which the
                          // target then gives up.
                          int side = (t.length + i - 1) % t.length;
    	                    s[side] = true;
    	                    t[side] = false;
    	                    break;
    	                }
    	            }
		        }
		    }
			else
				{
					for (int i = 0; i < s.length; i++)
					{
						if (s[i] && t[i])
						{
							t[i] = false;
						}
					}

					// If the target lost every side, it takes the side after the source's first
					// side, which the source then gives up. Example: source {0,1} and target {0}
					// end as source {0} and target {1}.
					if (countFlags(t)==0)
					{
						for (int i = 0; i < s.length; i++)
							{
								if (s[i]) {
									int side = (i+1 + s.length) % s.length;
									t[side] = true;
									s[side] = false;
									break;
			}
		}
	}
}

			source = withSides(source, encodeFlags(s));
			target = withSides(target, encodeFlags(t));
		}
        // Both lists end with exactly one constraint, even when no side was shared.
        sourceLabels.clear();
        sourceLabels.add(source);
        targetLabels.clear();
        targetLabels.add(target);

	}

	/**
	 * Array index order is flags 1, 4, 2, 8, matching decodeFlags; example: {true, true, false,
	 * false} encodes as 5.
	 */
	private static int encodeFlags(boolean[] sides) {
		int flags = 0;
		if (sides[0]) flags |= 1;
		if (sides[1]) flags |= 4;
		if (sides[2]) flags |= 2;
		if (sides[3]) flags |= 8;
		return flags;
	}

	private static boolean[] decodeFlags(int flags) {
		boolean[] sides = new boolean[4];
		if ((flags & 1) != 0) sides[0] = true;
		if ((flags & 4) != 0) sides[1] = true;
		if ((flags & 2) != 0) sides[2] = true;
		if ((flags & 8) != 0) sides[3] = true;
		return sides;
	}

	private static int countFlags(boolean[] flags) {
		int count = 0;
		for (int i = 0; i < flags.length; i++) if (flags[i]) count++;
		return count;
	}

	private static boolean sharesSide(PortConstraint a, PortConstraint b) {
		return a.hasSide(1) && b.hasSide(1)
        || a.hasSide(2) && b.hasSide(2)
		    || a.hasSide(4) && b.hasSide(4)
        || a.hasSide(8) && b.hasSide(8);
	}
	/**
	 * A constraint with a position keeps its coordinates and owner; otherwise only flags and owner
	 * carry over.
	 */
	private static PortConstraint withSides(PortConstraint orig, int flags) {
		return (orig.hasPosition()) ?
            PortConstraint.at( orig.getX(), orig.getY(), flags, orig.getOwner()):
            PortConstraint.ofFlags(flags, orig.getOwner());
    }

    /**
     * Returns the list, created lazily; it stays null when it was null and the edge has no spec at
     * that end.
     */
    public static Collection collect(LayoutGraph graph, Edge e, Collection list,
                                      boolean endpoint) {
        PortConstraintSpec labelSpec = endpoint
            ? PortConstraintSpec.sourceSpec(graph, e)
            : PortConstraintSpec.targetSpec(graph, e);

        Point point = endpoint ? graph.pathOf(e).source() :
                                 graph.pathOf(e).target();
        if ( labelSpec != null )
        {
            // build the constraint and add it to the list
            PortConstraint constraint = PortConstraint.fromSpec(labelSpec);
            // A fixed spec is replaced by a constraint placed at the edge path's endpoint, keeping
            // only the flags.
            if (labelSpec.isFixed()) {
                Point fixedPoint = endpoint ? graph.pathOf(e).source() :
                                              graph.pathOf(e).target();
                constraint = PortConstraint.at(
                    fixedPoint.x,
                    fixedPoint.y,
                    constraint.getFlags());
            }
           if (list == null) list = new ArrayList(1);

           list.add(constraint);
        }
        return list;
    }

}

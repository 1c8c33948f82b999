package layout.grouping;

import app.graph.AttributeMap;
import app.graph.AttributeValues;
import app.graph.Edge;
import app.geom.Point;
import layout.stages.LayoutGraph;
import layout.stages.PortConstraint;
import layout.stages.PortConstraintSpec;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Utility methods for grouping.
 */
final class GroupingUtils {
    private GroupingUtils() {
    }

    /**
     * Looks up the preferred ports.
     * 
     * @param context
     *     the layout context
     * @param e
     *     the edge to be queried
     * @param atTarget
     *     whether we're looking for target ports.
     * @return the collection of port constraints; may be null
     */
    public static Collection lookupPorts(final AttributeMap context, final Edge e,
            final boolean atTarget) {
        // Picks the target or source port map by atTarget. The result is null when the context has
        // no such map or the map holds nothing for e.
        final AttributeValues ports = context
                .getAttribute(atTarget ? PortConstraint.TARGET_PORTS_KEY : PortConstraint.SOURCE_PORTS_KEY);
        // The stored collection is returned as is. Use copyPorts for a list that can be changed on
        // its own.
        return ports != null ? (Collection) ports.get(e) : null;
    }

    /**
     * Creates a copy of the ports associated with the given edge.
     * @param e
     *     the edge to be queried
     * @param ports
     *     the edge-to-ports mapping
     * @return the copied list; may be null
     */
    public static Collection copyPorts(final Edge e, final AttributeValues ports) {
        // A null mapping, or no entry for e, yields null rather than an empty list.
        if (ports != null) {
            final Collection origPorts = (Collection) ports.get(e);
            if (origPorts != null) {
                // A fresh list, so later changes do not reach the collection held in the mapping.
                return new ArrayList(origPorts);
            }
        }
        return null;
    }

    /**
     * Fills the given collections with exactly one port constraint each. If
     * both constraints allow a common side, their sides are adjusted so that
     * they overlap less.
     * 
     * @param graph
     *     the graph
     * @param e
     *     the edge to be queried
     * @param sourcePorts
     *     the port constraints of the source end; may be null
     * @param targetPorts
     *     the port constraints of the target end; may be null
     */
    public static void normalizePorts(final LayoutGraph graph, final Edge e,
            Collection sourcePorts, Collection targetPorts) {
        // Edges that are not port relevant are left alone, and neither collection is filled.
        if (!e.isPortRelevant()) {
            return;
        }
        PortConstraint sourcePC;
        if (sourcePorts == null) {
            // With a null argument the chosen constraint ends up only in this local list, so the
            // caller sees nothing for that end.
            sourcePorts = new ArrayList(1);
        }
        if (sourcePorts.isEmpty()) {
            // Mask 255 contains all four side bits 1, 2, 4 and 8, so an end without constraints
            // allows every side.
            sourcePC = PortConstraint.ofSides(255);
        } else {
            // Only the first constraint counts. The others are dropped by the clear below.
            sourcePC = (PortConstraint) sourcePorts.iterator().next();
        }

        PortConstraint targetPC;
        if (targetPorts == null) {
            targetPorts = new ArrayList(1);
        }
        if (targetPorts.isEmpty()) {
            targetPC = PortConstraint.ofSides(255);
        } else {
            targetPC = (PortConstraint) targetPorts.iterator().next();
        }
        /*
         * Both ends allow a common side: remove the common sides from the end
         * with more sides. If that end is left without a side, move one side
         * of the other end over to it.
         */
        if (sharesSide(sourcePC, targetPC)) {
            // Index 0..3 holds bits 1, 4, 2 and 8, so neighbouring indices are neighbouring sides
            // in that order.
            final boolean[] sourceSides = decodeSides(sourcePC.getSides());
            final boolean[] targetSides = decodeSides(targetPC.getSides());
            // On equal counts the else branch runs, and the target end gives up the common sides.
            if (countSides(sourceSides) > countSides(targetSides)) {
                for (int i = 0; i < targetSides.length; i++) {
                    if (sourceSides[i] && targetSides[i]) {
                        sourceSides[i] = false;
                    }
                }
                if (countSides(sourceSides) == 0) {
                    for (int i = 0; i < targetSides.length; i++) {
                        if (targetSides[i]) {
                            final int index = (targetSides.length + i - 1) % targetSides.length;
                            sourceSides[index] = true;
                            targetSides[index] = false;
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < sourceSides.length; i++) {
                    if (sourceSides[i] && targetSides[i]) {
                        targetSides[i] = false;
                    }
                }
                if (countSides(targetSides) == 0) {
                    for (int i = 0; i < sourceSides.length; i++) {
                        if (sourceSides[i]) {
                            // Moves the next side, wrapping around. If both ends allow all four
                            // sides, the target is emptied. The first source side, index 0, then
                            // hands index 1 over: source {0,2,3}, target {1}.
                            final int index = (i + 1) % sourceSides.length;
                            targetSides[index] = true;
                            sourceSides[index] = false;
                            break;
                        }
                    }
                }
            }
            // withSides keeps the offset and the strictness of each constraint and replaces only
            // the sides.
            sourcePC = withSides(sourcePC, encodeSides(sourceSides));
            targetPC = withSides(targetPC, encodeSides(targetSides));
        }
        // Afterwards each collection holds exactly one constraint, whatever it held before.
        sourcePorts.clear();
        sourcePorts.add(sourcePC);
        targetPorts.clear();
        targetPorts.add(targetPC);
    }

    /**
     * Computes a side mask from an array of four side flags.
     * @param sides
     *     the side flags
     * @return the side mask
     */
    private static int encodeSides(final boolean[] sides) {
        // Inverse of decodeSides, with index 0..3 mapped to bits 1, 4, 2 and 8. For example,
        // [true, false, true, false] gives 1 | 2 = 3.
        int sc = 0;
        if (sides[0]) {
            sc = sc | 1;
        }
        if (sides[1]) {
            sc = sc | 4;
        }
        if (sides[2]) {
            sc = sc | 2;
        }
        if (sides[3]) {
            sc = sc | 8;
        }
        return sc;
    }

    /**
     * Unpacks a side mask into an array of four side flags.
     * @param mask
     *     the side mask
     * @return the unpacked sides
     */
    private static boolean[] decodeSides(final int mask) {
        // Only bits 1, 2, 4 and 8 are read, and higher bits are ignored. For example, 255 gives
        // four true flags.
        final boolean[] sides = new boolean[4];
        if ((mask & 1) != 0) {
            sides[0] = true;
        }
        if ((mask & 4) != 0) {
            sides[1] = true;
        }
        if ((mask & 2) != 0) {
            sides[2] = true;
        }
        if ((mask & 8) != 0) {
            sides[3] = true;
        }
        return sides;
    }

    private static int countSides(final boolean[] sides) {
        int sc = 0;
        for (int i = 0; i < sides.length; i++) {
            if (sides[i]) {
                sc++;
            }
        }
        return sc;
    }

    /**
     * True when at least one of the four side bits is allowed at both ends.
     */
    private static boolean sharesSide(final PortConstraint pc1, final PortConstraint pc2) {
        return (pc1.hasSide(1) && pc2.hasSide(1))
                || (pc1.hasSide(2) && pc2.hasSide(2))
                || (pc1.hasSide(4) && pc2.hasSide(4))
                || (pc1.hasSide(8) && pc2.hasSide(8));
    }

    /**
     * The offset is carried over only when pc has one. Otherwise only sides and strictness are
     * kept.
     */
    private static PortConstraint withSides(final PortConstraint pc, final int sc) {
        return pc.hasOffset() ? PortConstraint.create(pc.getOffsetX(), pc.getOffsetY(), sc,
                pc.isStrict()) : PortConstraint.create(sc, pc.isStrict());
    }

    /**
     * Appends the constraint built from the given spec to ports. A null spec returns ports
     * unchanged, possibly null.
     */
    public static Collection addPorts(final LayoutGraph graph, final Edge origEdge,
            final PortConstraintSpec constraint, final Collection ports, final boolean atSource) {
        if (constraint != null) {
            PortConstraint pc = PortConstraint.create(constraint);
            if (constraint.isRelative()) {
                // A relative spec is anchored at the edge's current port offset at the chosen end.
                final Point p = atSource ? graph.getPortOffsets(origEdge).getSourceOffset()
                        : graph.getPortOffsets(origEdge).getTargetOffset();
                pc = PortConstraint.create(p.x, p.y, pc.getSides());
            }
            // A null ports gets a new list. Callers must use the returned collection, not their
            // argument.
            final Collection result = ports != null ? ports : new ArrayList(1);
            result.add(pc);
            return result;
        }
        return ports;
    }

}

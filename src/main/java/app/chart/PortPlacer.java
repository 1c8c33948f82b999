/*
 * Decides, for each end of an edge, whether a port constraint must be computed, and produces it.
 * routeBothSides skips ends whose node info has type 15, asks requiresRouting whether the edge
 * info lists ports for that end or the node has a binding, and then calls computeRoute.
 * computeRoute builds a CandidateSelector from the node's bound PortLabelList, lets
 * CandidateSelector.resolve produce the spec, and records any non-null result in the
 * EndpointResults. createPath turns a PortConstraint into a spec by way of computeGap and, for
 * strong constraints, fixes the edge's end point from the side and index this placer was built
 * with.
 */
package app.chart;

import app.geom.Point;
import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.GraphNode;
import layout.stages.LayoutGraph;
import layout.stages.PortConstraint;
import layout.stages.PortConstraintSpec;
import layout.stages.PortLabelList;
import java.util.Collection;

class PortPlacer {
   /**
    * Passed to PortConstraint.getDirection, getX and getY, and fixed for the placer's whole life.
    */
   private byte side;
   /**
    * Passed with side to getX and getY to pick the coordinate of a strong constraint.
    */
   private int index;

   public PortPlacer(byte side, int index) {
      this.side = side;
      this.index = index;
   }

   /**
    * The end chosen by source decides which node's binding seeds the selector; a null result is
    * still returned but not recorded, so EndpointResults only receives non-null specs from here.
    */
   public PortConstraintSpec computeRoute(Edge edge, RoutingData context, LayoutGraph layoutGraph, EndpointResults routes, boolean source, AttributeValues bindings) {
      CandidateSelector selector;
      if (source) {
         selector = this.resolveEndpoint(edge.getSource(), context, bindings);
      } else {
         selector = this.resolveEndpoint(edge.getTarget(), context, bindings);
      }

      PortConstraintSpec result = this.buildRoute(edge, layoutGraph, selector, source, context, bindings);
      if (result != null) {
         routes.record(edge, source, result);
      }

      return result;
   }

   /**
    * A null collection counts the same as an empty one, so edge info that returns null for its
    * sources or targets, as EmptyEdgeLayout does, reports no ports.
    */
   private static boolean hasPorts(Edge edge, boolean source, LayoutContext context) {
      Collection ports;
      if (source) {
         ports = context.getEdgeInfo(edge).getSources();
      } else {
         ports = context.getEdgeInfo(edge).getTargets();
      }

      return ports != null && !ports.isEmpty();
   }

   /**
    * A null bindings map means no node is bound.
    */
   private static boolean hasBinding(GraphNode node, AttributeValues bindings) {
      return bindings != null && bindings.get(node) != null;
   }

   /**
    * Either listed ports for that end or a binding on that end's node is enough; the binding is
    * looked up on the node itself, not on a type-15 representative as resolveEndpoint does.
    */
   public boolean requiresRouting(Edge edge, boolean source, RoutingData context, AttributeValues bindings) {
      return hasPorts(edge, source, context) || hasBinding(source ? edge.getSource() : edge.getTarget(), bindings);
   }

   public void routeBothSides(Edge edge, LayoutGraph layout, RoutingData context, EndpointResults routes, AttributeValues bindings) {
      // The two ends are handled independently, so one can be routed while the other is skipped;
      // an end whose node info has type 15 is never routed from here.
      if (context.getNodeInfo(edge.getSource()).getType() != 15) {
         if (this.requiresRouting(edge, true, context, bindings)) {
            this.computeRoute(edge, context, layout, routes, true, bindings);
         }
      }

      if (context.getNodeInfo(edge.getTarget()).getType() != 15) {
         if (this.requiresRouting(edge, false, context, bindings)) {
            this.computeRoute(edge, context, layout, routes, false, bindings);
         }
      }
   }

   private CandidateSelector resolveEndpoint(GraphNode node, RoutingData context, AttributeValues bindings) {
      // nodes of type 15 use the binding of their representative node
      if (context.getNodeInfo(node).getType() == 15) {
         node = context.getNodeInfo(node).getRepresentative();
      }

      // Any binding value must be a PortLabelList or null, since it is cast without a check; with
      // no list the selector is built without candidates.
      PortLabelList portList = null;
      if (bindings != null) {
         portList = (PortLabelList)bindings.get(node);
      }

      return portList != null ? new CandidateSelector(this, portList.getCandidates()) : new CandidateSelector(this);
   }

   // Returns the rank of the constraint's side minus the rank of the given side, wrapped into 0..3.
   final int computeGap(int top, int left, int bottom, int right, int bestSide, int bestPosition, PortConstraint constraint) {
      // With ControlFlags.inverted false, direction codes map as 16 to left, 32 to bottom, 64 to
      // bestSide, 128 to right and 255 to bestPosition, and any other value stays as it is; with
      // the flag set, the labelled blocks fall through into the later assignments instead.
      boolean inverted = ControlFlags.inverted;
      int ownRank = 0;
      int ownSide = constraint.getDirection(this.side);

      ownMapped: {
         ownCase64: {
            ownCase128: {
               ownCase16: {
                  switch(ownSide) {
                  case 16:
                     break ownCase16;
                  case 32:
                     break;
                  case 64:
                     break ownCase64;
                  case 128:
                     break ownCase128;
                  case 255:
                     ownSide = bestPosition;
                     if (inverted) {
                        break;
                     }
                     break ownMapped;
                  default:
                     break ownMapped;
                  }

                  ownSide = bottom;
                  if (!inverted) {
                     break ownMapped;
                  }
               }

               ownSide = left;
               if (!inverted) {
                  break ownMapped;
               }
            }

            ownSide = right;
            if (!inverted) {
               break ownMapped;
            }
         }

         ownSide = bestSide;
      }

      // Ranks sides as 1 to 0, 4 to 1, 2 to 2 and 8 to 3 when the flag is clear; any other code,
      // including an unmapped direction, keeps rank 0.
      ownRanked: {
         ownCase8: {
            ownCase2: {
               switch(ownSide) {
               case 1:
                  ownRank = 0;
                  if (inverted) {
                     break;
                  }
                  break ownRanked;
               case 2:
                  break ownCase2;
               case 4:
                  break;
               case 8:
                  break ownCase8;
               default:
                  break ownRanked;
               }

               ownRank = 1;
               if (!inverted) {
                  break ownRanked;
               }
            }

            ownRank = 2;
            if (!inverted) {
               break ownRanked;
            }
         }

         ownRank = 3;
      }

      int baseRank = 0;
      // The base side is top, run through the same mapping and ranking as the constraint's
      // direction.
      int baseSide = top;

      baseMapped: {
         baseCase64: {
            baseCase128: {
               baseCase16: {
                  switch(baseSide) {
                  case 16:
                     break baseCase16;
                  case 32:
                     break;
                  case 64:
                     break baseCase64;
                  case 128:
                     break baseCase128;
                  case 255:
                     baseSide = bestPosition;
                     if (inverted) {
                        break;
                     }
                     break baseMapped;
                  default:
                     break baseMapped;
                  }

                  baseSide = bottom;
                  if (!inverted) {
                     break baseMapped;
                  }
               }

               baseSide = left;
               if (!inverted) {
                  break baseMapped;
               }
            }

            baseSide = right;
            if (!inverted) {
               break baseMapped;
            }
         }

         baseSide = bestSide;
      }

      baseRanked: {
         baseCase8: {
            baseCase2: {
               switch(baseSide) {
               case 1:
                  baseRank = 0;
                  if (inverted) {
                     break;
                  }
                  break baseRanked;
               case 2:
                  break baseCase2;
               case 4:
                  break;
               case 8:
                  break baseCase8;
               default:
                  break baseRanked;
               }

               baseRank = 1;
               if (!inverted) {
                  break baseRanked;
               }
            }

            baseRank = 2;
            if (!inverted) {
               break baseRanked;
            }
         }

         baseRank = 3;
      }

      // Adding 4 keeps the difference non-negative: own rank 1 against base rank 3 gives 5 - 3 =
      // 2.
      if (ownRank < baseRank) {
         ownRank += 4;
      }

      return ownRank - baseRank;
   }

   private PortConstraintSpec buildRoute(Edge edge, LayoutGraph layout, CandidateSelector selector, boolean source, RoutingData context, AttributeValues bindings) {
      return CandidateSelector.resolve(selector, edge, source, layout, context, bindings);
   }

   private PortConstraintSpec createPath(LayoutGraph layout, Edge edge, PortConstraint end, boolean source) {
      int gap;
      // Both calls pass top 1, which has rank 0, so the gap is just the rank of the mapped
      // direction; for a source end direction 16 maps to left 2, rank 2, while for a target end it
      // maps to left 1, rank 0.
      if (source) {
         gap = this.computeGap(1, 2, 1, 8, 4, 2, end);
      } else {
         gap = this.computeGap(1, 1, 2, 8, 4, 1, end);
      }

      // Only a strong constraint moves the edge end, to the point the constraint gives for this
      // placer's side and index; a weak one just yields a spec.
      if (end.isStrong()) {
         Point pt = new Point(end.getX(this.side, this.index), end.getY(this.side, this.index));
         if (source) {
            layout.setSourcePoint(edge, pt);
            if (ControlFlags.inverted) {
               layout.setTargetPoint(edge, pt);
            }
         } else {
            layout.setTargetPoint(edge, pt);
         }
      }

      // The gap is turned back into a side code, 1 giving 4, 2 giving 2, 3 giving 8 and 0 giving
      // 1, so a source direction of 16 ends as spec byte 2, with strength copied from the
      // constraint.
      switch(gap) {
      case 1:
         return PortConstraintSpec.create((byte)4, end.isStrong());
      case 2:
         return PortConstraintSpec.create((byte)2, end.isStrong());
      case 3:
         return PortConstraintSpec.create((byte)8, end.isStrong());
      default:
         return PortConstraintSpec.create((byte)1, end.isStrong());
      }
   }

   /**
    * These static entry points give other classes in the package access to this placer's private
    * members.
    */
   static PortConstraintSpec createPathFor(PortPlacer placer, LayoutGraph layout, Edge edge, PortConstraint end, boolean source) {
      return placer.createPath(layout, edge, end, source);
   }

   static boolean hasPortsOn(Edge edge, boolean source, LayoutContext context) {
      return hasPorts(edge, source, context);
   }

   static byte getSide(PortPlacer placer) {
      return placer.side;
   }

   static int getIndex(PortPlacer placer) {
      return placer.index;
   }
}

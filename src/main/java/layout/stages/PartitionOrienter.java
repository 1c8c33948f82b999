package layout.stages;

import app.layout.Side;
import layout.geom.Direction;
import layout.geom.GeometryShape;
import app.geom.Point;
import app.graph.AttributeMap;
import app.graph.AttributeValues;
import app.graph.EdgeCursor;

import java.util.HashMap;
import java.util.Map;

/**
 * Adjusts edge labels to the orientation of a partition.
 * <p>
 * The orientation and the mirroring are read from the
 * {@link OrientedLayoutStage} stored in the graph under the partition
 * orientation key. Label models are replaced by oriented copies and
 * restored afterwards.
 * </p>
 */
public class PartitionOrienter
{

    /**
     * Attribute key of the {@link OrientedLayoutStage} holding the partition orientation.
     */
    private static final String partitionOrientationKey = "PARTITION_ORIENTATION_DPKEY";

    /**
     * Map holding the original model and oriented side of the labels handled by
     * {@link #orientEdgeLabel(AttributeMap, EdgeLabel, Side)}.
     */
    private final Map pendingStates = new HashMap();

    /**
     * Map from the oriented copies of the label models to the original models.
     */
    private final Map originalLabels = new HashMap();

    /**
     * Without the partition orientation attribute, orientation 0 is used. The stored value must be
     * an OrientedLayoutStage, or the cast fails.
     */
    private static byte getPartitionOrientation(AttributeMap context)
    {
        AttributeValues stageData = context.getAttribute(partitionOrientationKey);
        if (stageData != null)
        {
            return ((OrientedLayoutStage) stageData.get(context)).getOrientation();
        }
        return 0;
    }

    /**
     * A graph without the attribute is never flipped. Otherwise the stage decides whether its
     * current orientation is mirrored.
     */
    static boolean isFlipped(AttributeMap context)
    {
        AttributeValues stageData = context.getAttribute(partitionOrientationKey);
        if (stageData != null)
        {
            OrientedLayoutStage o = (OrientedLayoutStage) stageData.get(context);
            return o.isMirrored(o.getOrientation());
        }
        return false;
    }

    //----------------------------------------------------------------------------
    //
    //   PUBLIC TOOLS

    /**
     * Replaces the models of all edge labels by oriented copies.
     * <p>
     * Each copy is mapped to its original model so that
     * {@link #restoreOriginals(AttributeMap)} can put the original back.
     * </p>
     */
    public void storeOriginals(AttributeMap context)
    {
        // Graphs without edge label data are left alone, and edges with a null label array are
        // skipped.
        AttributeValues labelData = context.getAttribute(LabelKeys.EDGE_LABELS);
        if (labelData != null)
        {
            for (EdgeCursor ec = context.edges(); ec.ok(); ec.next())
            {
                EdgeLabel[] labels = (EdgeLabel[]) labelData.get(ec.edge());
                if (labels != null)
                {
                    for (int j = 0; j < labels.length; j++)
                    {
                        EdgeLabel label = labels[j];
                        LabelPlacement lm = label.getModel();
                        LabelPlacement orientedModel = copyAndOrient(lm);
                        // The oriented copy is the key, so restoreOriginals finds the original
                        // only while the label still holds this copy.
                        originalLabels.put(orientedModel, lm);
                        label.setModel(orientedModel);
                    }
                }
            }

        }
    }

    /**
     * Puts back the original models of all edge labels.
     * @see #storeOriginals(AttributeMap)
     */
    public void restoreOriginals(AttributeMap context)
    {
        AttributeValues labelData = context.getAttribute(LabelKeys.EDGE_LABELS);
        if (labelData != null)
        {
            for (EdgeCursor ec = context.edges(); ec.ok(); ec.next())
            {
                EdgeLabel[] labels = (EdgeLabel[]) labelData.get(ec.edge());
                if (labels != null)
                {
                    for (int j = 0; j < labels.length; j++)
                    {
                        EdgeLabel label = labels[j];
                        //restore old label
                        // The label must still hold the copy set by storeOriginals, or the lookup
                        // finds no original.
                        label.setModel((LabelPlacement) originalLabels.get(label.getModel()));
                    }
                }
            }
        }
    }

    /**
     * Gives a single edge label a model that fits the orientation of the
     * partition.
     * <p>
     * The original model and the oriented side are remembered until
     * {@link #restoreEdgeLabel(AttributeMap, EdgeLabel)} is called.
     * A label that is already handled is left unchanged.
     * </p>
     * @param layoutGraph the graph holding the partition orientation
     * @param label the label to be oriented
     * @param originalSide the side of the label before orientation
     */
    public void orientEdgeLabel(AttributeMap layoutGraph, EdgeLabel label, Side originalSide)
    {
        //avoid multiple calls with the same label instance
        if (pendingStates.containsKey(label))
        {
            // A label that is already pending keeps its first saved model and side until
            // restoreEdgeLabel, even if this call passes a different side.
            return;
        }
        // The current model is saved before it is replaced, so restoreEdgeLabel can put it back.
        LabelPlacement currentModel = label.getModel();

        //now get the side to choose
        Side side = orientSideFor(layoutGraph, originalSide);

        //remember the original model and the oriented side
        SavedLabel saved = new SavedLabel(currentModel, side);
        pendingStates.put(label, saved);

        // The model is first normalized by copyAndOrient and then oriented. The saved original is
        // not modified.
        label.setModel(orientLabelCopy(layoutGraph, copyAndOrient(currentModel), side));
        //update position
        placeLabel(label, originalSide);
    }

    /**
     * Each if-chain turns the state of the current model into one fixed code, and the final else
     * catches every remaining state. For example, a model that is neither on nor left of the edge
     * gets side 32.
     */
    private LabelPlacement copyAndOrient(LabelPlacement currentModel)
    {
        LabelPlacement orientedModel = new LabelPlacement(currentModel);
        if (currentModel.isPlacedAtCenter())
        {
            orientedModel.setPlacement((byte) 4);
        }
        else if (currentModel.isPlacedAtSource())
        {
            orientedModel.setPlacement((byte) 1);
        }
        else
        {
            orientedModel.setPlacement((byte) 2);
        }
        if (currentModel.isOnEdge())
        {
            orientedModel.setSide((byte) 8);
        }
        else if (currentModel.isLeftOfEdge())
        {
            orientedModel.setSide((byte) 16);
        }
        else
        {
            orientedModel.setSide((byte) 32);
        }
        if (currentModel.isSideRelative())
        {
            orientedModel.setSideReference((byte) 1);
        }
        else if (currentModel.isSideAbsoluteLeft())
        {
            orientedModel.setSideReference((byte) 2);
        }
        else
        {
            orientedModel.setSideReference((byte) 4);
        }
        if (currentModel.isAngleAbsolute())
        {
            orientedModel.setAngleReference((byte) 2);
        }
        else
        {
            orientedModel.setAngleReference((byte) 1);
        }
        if (currentModel.isRightSideCoRotating())
        {
            orientedModel.setRightSideRotation((byte) 1);
        }
        else
        {
            orientedModel.setRightSideRotation((byte) 2);
        }
        if (currentModel.isRightSideWithoutOffset())
        {
            orientedModel.setRightSideOffset((byte) 1);
        }
        else
        {
            orientedModel.setRightSideOffset((byte) 2);
        }
        return orientedModel;
    }

    //----------------------------------------------------------------------------
    //
    //   INTERNAL TOOLS

    /**
     * Restores the previous settings of the given edge label.
     * <p>
     * The anchor of the label box is transformed back from the partition
     * orientation. If the label was oriented by
     * {@link #orientEdgeLabel(AttributeMap, EdgeLabel, Side)}, its box is
     * placed with a copy of the original model and then the original model
     * is set again.
     * </p>
     */
    public void restoreEdgeLabel(AttributeMap layoutGraph, EdgeLabel label)
    {
        //get the point to take
        Point edgeAnchor = label.getBox().getAnchor();
        //now do the reverse transformation
        edgeAnchor = rotatePoint(layoutGraph, edgeAnchor);

        // A label never passed to orientEdgeLabel only has its anchor transformed back. Its model
        // stays as it is.
        SavedLabel saved = (SavedLabel) pendingStates.get(label);
        if (saved != null)
        {
            //create a label model from the original data
            label.setModel(copyAndOrient(SavedLabel.modelOf(saved)));
            //now compute location based on the original data
            placeLabel(label, SavedLabel.sideOf(saved));
            //now restore the original model
            label.setModel(SavedLabel.modelOf(saved));
            //remove the saved label
            pendingStates.remove(label);
        }
        //now place the label
        // The anchor was read and transformed before the model changed. It is applied after
        // placeLabel, so the recomputed box does not move it.
        label.getBox().setAnchor(edgeAnchor);
    }

    /**
     * Creates an oriented copy of the given model.
     * <p>
     * The side and the angle are computed for the given partition side,
     * and the remaining placement values are set to fixed values.
     * </p>
     */
    private LabelPlacement orientLabelCopy(AttributeMap layoutGraph, LabelPlacement orientedModel, Side side)
    {
        LabelPlacement model = new LabelPlacement(orientedModel);

        // The side and angle are computed from the model passed in, not from the new copy.
        byte bestPos = computeSide(layoutGraph, orientedModel, side);
        //set the best side value
        model.setSide(bestPos);
        model.setSideReference((byte) 1);

        double bestRot = computeAngle(layoutGraph, orientedModel, side);
        // For example, with a right side that is both mirrored and turned, an angle of 0.5 becomes
        // PI - 0.5 + PI, about 5.78.
        if (orientedModel.isRightSideAdjusted())
        {
            if (model.isRightSideMirrored())
            {
                bestRot = Math.PI - bestRot;
            }
            if (model.isRightSideTurned())
            {
                bestRot += Math.PI;
            }
        }
        model.setAngle(bestRot);
        // These fixed values replace whatever the copy held. Only the side and the angle carry the
        // computed result.
        model.setAngleReference((byte) 2);
        model.setRightSideRotation((byte) 1);
        model.setRightSideOffset((byte) 1);

        return model;
    }

    /**
     * Calculates the side of the label for the given partition side.
     * <p>
     * The side is mirrored for certain combinations of side reference and
     * partition side, and once more if the partition is flipped.
     * </p>
     */
    private byte computeSide(AttributeMap layoutGraph, LabelPlacement orientedModel, Side partitionSide)
    {
        byte bestSide = orientedModel.getSide();
        // && binds before ||. The side flips for absolute left with EAST or SOUTH, and for
        // absolute right with EAST or NORTH. A flipped partition then flips it again.
        if (orientedModel.isSideAbsoluteLeft() && (partitionSide == Side.EAST || partitionSide == Side.SOUTH) || orientedModel.isSideAbsoluteRight() && (partitionSide == Side.EAST || partitionSide == Side.NORTH))
        {
            bestSide = flipPosition(bestSide);
        }
        //now mirror the side since the partition has been mirrored
        if (isFlipped(layoutGraph))
        {
            bestSide = flipPosition(bestSide);
        }
        return bestSide;
    }

    /**
     * Calculates the angle according to the side of the edge in
     * the partition.
     */
    private double computeAngle(AttributeMap layoutGraph, LabelPlacement orientedModel, Side partitionSide)
    {
        //get the oriented angle
        double bestRot = orientedModel.getAngle();
        //that's how the angle transforms for different sides
        if (orientedModel.isAngleAbsolute())
        {
            // Absolute angles keep their value. A side outside the four listed adds nothing.
            bestRot += 0.0;
        }
        else if (partitionSide == Side.NORTH)
        {
            bestRot += 0.0;
        }
        else if (partitionSide == Side.WEST)
        {
            bestRot += Math.PI / 2;
        }
        else if (partitionSide == Side.SOUTH)
        {
            bestRot += Math.PI;
        }
        else if (partitionSide == Side.EAST)
        {
            // For example, angle 0.2 on EAST gives about 4.91. With a flipped partition, PI - 4.91
            // gives about -1.77. The result is not normalized into a range.
            bestRot += Math.PI * 1.5;
        }
        //now mirror the angle since the partition has been mirrored
        if (isFlipped(layoutGraph))
        {
            // The mirroring also applies to absolute angles.
            bestRot = Math.PI - bestRot;
        }
        return bestRot;
    }

    /**
     * Transforms the given point back from the partition orientation.
     */
    private Point rotatePoint(AttributeMap layoutGraph, Point orientedPosition)
    {
        Point restored;
        //get the orientation
        byte orientation = getPartitionOrientation(layoutGraph);
        // Without the attribute, the orientation is 0 and the partition is not flipped, so the
        // point is kept. For example, (3, 5) becomes (5, -3) for orientation 1, or (5, 3) if
        // flipped.
        if (isFlipped(layoutGraph))
        {
            switch (orientation)
            {
                case 0:
                    restored = new Point(-orientedPosition.getX(), orientedPosition.getY());
                    break;
                case 1:
                    //swap the coordinates
                    restored = new Point(orientedPosition.getY(), orientedPosition.getX());
                    break;
                case 2:
                    restored = new Point(orientedPosition.getX(), -orientedPosition.getY());
                    break;
                case 3:
                    restored = new Point(-orientedPosition.getY(), -orientedPosition.getX());
                    break;
                default:
                    restored = orientedPosition;
                    break;
            }
        }
        else
        {
            switch (orientation)
            {
                case 0:
                    restored = orientedPosition;
                    break;
                case 1:
                    restored = new Point(orientedPosition.getY(), -orientedPosition.getX());
                    break;
                case 2:
                    restored = new Point(-orientedPosition.getX(), -orientedPosition.getY());
                    break;
                case 3:
                    restored = new Point(-orientedPosition.getY(), orientedPosition.getX());
                    break;
                default:
                    // unknown orientation: keep the point
                    restored = orientedPosition;
                    break;
            }
        }
        return restored;
    }

    private static Side orientSideFor(AttributeMap layoutGraph, Side side)
    {
        // Horizontal sides are swapped before the rotation when the partition is flipped. An
        // orientation outside 0..3 gives null.
        if (isFlipped(layoutGraph) && side.isHorizontal())
        {
            side = side.opposite();
        }
        // now orient for the current orientation
        switch (getPartitionOrientation(layoutGraph))
        {
            case 0:
                return side;
            case 1:
                return side.rotated90();
            case 2:
                return side.opposite();
            case 3:
                return side.rotated270();
            default:
                return null;
        }
    }

    /**
     * This works like orientSideFor, but whether the side is flipped comes from the mask instead
     * of the graph.
     */
    public static Side orientSide(Side side, byte orientation, int flipMask)
    {
        if (hasFlag(orientation, flipMask) && side.isHorizontal())
        {
            side = side.opposite();
        }
        // now orient for the current orientation
        switch (orientation)
        {
            case 0:
                return side;
            case 1:
                return side.rotated90();
            case 2:
                return side.opposite();
            case 3:
                return side.rotated270();
            default:
                return null;
        }
    }

    /**
     * Each orientation tests its own bit: 0 tests 1, 1 tests 8, 2 tests 4 and 3 tests 2. For
     * example, mask 9 flips orientations 0 and 1. Any other orientation is never flipped.
     */
    public static boolean hasFlag(byte orientation, int flipMask)
    {
        switch (orientation)
        {
            case 0:
                return (flipMask & 1) != 0;
            case 1:
                return (flipMask & 8) != 0;
            case 2:
                return (flipMask & 4) != 0;
            case 3:
                return (flipMask & 2) != 0;
        }
        return false;
    }

    /**
     * Only 16 and 32 swap. Any other value becomes 8.
     */
    private byte flipPosition(byte bestSide)
    {
        switch (bestSide)
        {
            case 16:
                return 32;
            case 32:
                return 16;
            default:
                return 8;
        }
    }

    /**
     * Updates the box of the label to fit its model.
     * <p>
     * The direction computed from the model and the given side is set as the
     * up vector of the label box, and the box is written back to the label.
     * </p>
     */
    public static void placeLabel(EdgeLabel label, Side side)
    {
        // now get a vector describing the current position of the label
        Direction d = computeLabelPoint(label.getModel(), side);
        // The box is written back with setBox, so the changed up vector reaches the label.
        GeometryShape box = label.getBox();
        // and set the actual position to it
        box.setUpVector(d.getX(), d.getY());
        //write the box back to the label
        label.setBox(box);
    }

    public static Direction computeLabelPoint(LabelPlacement m, Side side)
    {
        //get the base angle of the side
        double angle = 0.0;
        // Models that allow any side use base angle 0, and so does a side outside the four listed.
        if (m.isAnySide())
        {
            angle = 0.0;
        }
        else if (Side.NORTH.equals(side))
        {
            angle = 0.0;
        }
        else if (Side.EAST.equals(side))
        {
            angle = Math.PI / 2;
        }
        else if (Side.SOUTH.equals(side))
        {
            angle = Math.PI;
        }
        else if (Side.WEST.equals(side))
        {
            angle = Math.PI * 1.5;
        }
        // now add the rotation value
        double rotation = m.getAngle();
        //choose the correct applied angle
        if (m.isRightSideAdjusted())
        {
            if (m.isRightSideMirrored())
            {
                rotation = -rotation;
            }
            if (m.isRightSideTurned())
            {
                rotation -= Math.PI;
            }
        }
        // For example, EAST with model angle 0 gives PI/2, which is the direction (1, 0).
        angle += rotation;

        // direction vector for the resulting angle
        return polarPoint(angle);
    }

    public static Direction polarPoint(double angle)
    {
        // Angle 0 points to (0, -1) and PI/2 points to (1, 0).
        return new Direction(Math.sin(angle), -Math.cos(angle));
    }
}

package layout.stages;

/**
 * How an edge label is placed, held as small codes.
 * <ul>
 * <li>placement: 1 at the source, 2 at the target, 4 at the center</li>
 * <li>side: a mask of 8 on the edge, 16 left of it, 32 right of it (56 = any side)</li>
 * <li>side reference: 1 relative to the edge, 2 absolute left, 4 absolute right</li>
 * <li>angle reference: 1 relative to the edge, 2 absolute</li>
 * <li>right side rotation, for labels right of the edge: 1 turns with the edge; otherwise a mask
 * of 2 mirrored and 4 turned by half a circle</li>
 * <li>right side offset: 1 without offset, 2 with offset</li>
 * </ul>
 * Two models are equal only if they are the same object.
 */
public class LabelPlacement
{
  private byte placement = 4;
  private byte side = 8;
  private byte sideReference = 1;
  private byte angleReference = 1;
  private byte rightSideRotation = 1;
  private byte rightSideOffset = 1;
  private double angle;

  /** A model at the center, on the edge, relative to it, with angle 0. */
  public LabelPlacement()
  {
  }

  public LabelPlacement(LabelPlacement m)
  {
    placement = m.placement;
    side = m.side;
    sideReference = m.sideReference;
    angleReference = m.angleReference;
    rightSideRotation = m.rightSideRotation;
    rightSideOffset = m.rightSideOffset;
    angle = m.angle;
  }

  public void setPlacement(byte placement)
  {
    this.placement = placement;
  }

  public boolean isPlacedAtCenter()
  {
    return placement == 4;
  }

  public boolean isPlacedAtSource()
  {
    return placement == 1;
  }

  public void setSide(byte side)
  {
    this.side = side;
  }

  public byte getSide()
  {
    return side;
  }

  public boolean isOnEdge()
  {
    return (side & 8) != 0;
  }

  public boolean isLeftOfEdge()
  {
    return (side & 16) != 0;
  }

  public boolean isAnySide()
  {
    return (side & 56) == 56;
  }

  public void setSideReference(byte sideReference)
  {
    this.sideReference = sideReference;
  }

  public boolean isSideRelative()
  {
    return sideReference == 1;
  }

  public boolean isSideAbsoluteLeft()
  {
    return sideReference == 2;
  }

  public boolean isSideAbsoluteRight()
  {
    return sideReference == 4;
  }

  public void setAngleReference(byte angleReference)
  {
    this.angleReference = angleReference;
  }

  public boolean isAngleAbsolute()
  {
    return angleReference == 2;
  }

  public double getAngle()
  {
    return angle;
  }

  public void setAngle(double angle)
  {
    this.angle = angle;
  }

  public void setRightSideRotation(byte rotation)
  {
    this.rightSideRotation = rotation;
  }

  public boolean isRightSideCoRotating()
  {
    return rightSideRotation == 1;
  }

  public void setRightSideOffset(byte offset)
  {
    this.rightSideOffset = offset;
  }

  public boolean isRightSideWithoutOffset()
  {
    return rightSideOffset == 1;
  }

  /** True for a label right of the edge whose angle does not simply turn with the edge. */
  public boolean isRightSideAdjusted()
  {
    return side == 32 && !isRightSideCoRotating();
  }

  public boolean isRightSideMirrored()
  {
    return !isRightSideCoRotating() && (rightSideRotation & 2) != 0;
  }

  public boolean isRightSideTurned()
  {
    return !isRightSideCoRotating() && (rightSideRotation & 4) != 0;
  }
}

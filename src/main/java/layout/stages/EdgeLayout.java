package layout.stages;

import app.geom.Point;

/**
 * An edge's end offsets from its nodes' centres and its path, as they were when it was read.
 */
public class EdgeLayout
{
  private final Point sourceOffset, targetOffset;
  private final EdgePath path;

  EdgeLayout(Point sourceOffset, Point targetOffset, EdgePath path)
  {
    this.sourceOffset = sourceOffset;
    this.targetOffset = targetOffset;
    this.path = path;
  }

  public Point getSourceOffset()
  {
    return sourceOffset;
  }

  public Point getTargetOffset()
  {
    return targetOffset;
  }

  public EdgePath getPath()
  {
    return path;
  }
}

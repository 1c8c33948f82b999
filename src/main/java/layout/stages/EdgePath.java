package layout.stages;

import app.geom.Point;

/**
 * The end points of an edge's path, as they were when it was read.
 */
public class EdgePath
{
  private final Point source, target;

  EdgePath(Point source, Point target)
  {
    this.source = source;
    this.target = target;
  }

  public Point source()
  {
    return source;
  }

  public Point target()
  {
    return target;
  }
}

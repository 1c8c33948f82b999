package app.sweep;

import app.geom.Point;
import app.graph.Edge;

/**
 * Holds both endpoints of an edge together with the edge itself.
 */
class Endpoints {

  Point source;
  Point target;
  /**
   * Holds the edge itself, even though the field is named vertex.
   */
  Edge vertex;

  Endpoints(Point source, Point target, Edge vertex) {
    this.source = source;
    this.target = target;
    this.vertex = vertex;
  }

}

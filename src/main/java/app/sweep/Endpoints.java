package app.sweep;

import app.geom.Point;
import app.graph.Edge;

/**
 * Holds both endpoints of an edge together with the edge itself.
 */
class Endpoints {

  Point source;
  Point target;
  Edge edge;

  Endpoints(Point source, Point target, Edge edge) {
    this.source = source;
    this.target = target;
    this.edge = edge;
  }

}

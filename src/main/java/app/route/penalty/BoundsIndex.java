package app.route.penalty;

/**
 * The cost table of a search, made for the run's configuration.
 */
class BoundsIndex {
  private final SpatialState config;

  BoundsIndex(SpatialState config) {
    this.config = config;
  }
}

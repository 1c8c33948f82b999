package app.route.penalty;

/**
 * Base of the helpers that work on a layout.
 */
abstract class LayoutBase {
  final LayoutContext context;

  LayoutBase(LayoutContext context) {
    this.context = context;
  }
}

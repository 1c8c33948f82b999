package app.table;

/**
 * One named set of routing components, built by RouterRegistry and applied to a GraphView.
 */
final class RouterSettings {
    final String name;
    Router router;
    EdgeSpacing spacing;
    Obstacles obstacles;
    Channel channel;
    EdgePainter painter;
    PathCalculator pathCalculator;
    EdgeEndpoints endpoints;
    PathAdjuster adjuster;
    EdgeDecorator decorator;
    EdgeLabeler labeler;
    BendHandler bendHandler;
    LineStyle lineStyle;
    CrossingStyle crossing;
    Allocator allocator;
    NodeSpacing nodeSpacing;
    PathCache cache;

    RouterSettings(String name) {
        this.name = name;
    }
}

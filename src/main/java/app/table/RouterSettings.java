package app.table;

/**
 * One named set of routing components, built by RouterRegistry and applied to a GraphView.
 */
final class RouterSettings {
    final String name;
    dd router;
    h0 spacing;
    cM obstacles;
    gb channel;
    iN painter;
    dT pathCalculator;
    v endpoints;
    hA adjuster;
    ky decorator;
    ij labeler;
    bz bendHandler;
    hL lineStyle;
    kV crossing;
    kA allocator;
    gD nodeSpacing;
    gO cache;

    RouterSettings(String name) {
        this.name = name;
    }
}

package app.chart;

import app.geom.Offset;
import app.layout.LabelStyle;
import layout.stages.NodeBox;

/**
 * A record with an origin, a label style and an offset span per node side.
 */
interface LabelHolder {
    Origin getOrigin();

    Offset capFor(int side, NodeBox extent);

    Offset peekCap(int side);

    LabelStyle getStyle();
}

package app.chart;

import app.graph.Edge;
import app.graph.EdgeSet;
import app.graph.Label;

/**
 * Something placed at a node that keeps a set of overlay edges.
 */
interface PlacedLabel {
    EdgeSet getOverlay();

    Label getOverlayValue();

    void addOverlayItem(Edge item);

    double unsupportedLength(int direction);
}

package app.table;

import java.awt.Graphics2D;

/**
 * Called back while painting an edge's labels or a sized node visual.
 */
interface PaintCallback {
    void paintNode(Graphics2D g, int index, EdgeLabels labels);

    void paintSized(Graphics2D g, int index, Flags size);
}

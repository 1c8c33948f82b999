package app.table;

import java.awt.Graphics2D;

/**
 * Paints the frame parts of an item: an edge's labels or a sized node visual.
 */
interface FramePainter {
    void paintNode(Graphics2D g, int index, EdgeLabels labels);

    void paintSized(Graphics2D g, int index, Flags size);
}

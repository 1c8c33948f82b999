/*
 * Exposes a FramePainter as a PaintCallback by passing each paintNode and paintSized call straight
 * through with the same graphics, index and argument.
 */
package app.table;

import java.awt.Graphics2D;

final class FramePainterAdapter implements PaintCallback {
    private final FramePainter painter;

    FramePainterAdapter(FramePainter painter) {
        this.painter = painter;
    }

    public void paintNode(Graphics2D g, int index, EdgeLabels labels) {
        painter.paintNode(g, index, labels);
    }

    public void paintSized(Graphics2D g, int index, Flags size) {
        painter.paintSized(g, index, size);
    }
}

/*
 * A panel holding a graph component whose paintComponent override draws nothing, because it never
 * calls the superclass.
 */
package app.table;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Drawing pane of GraphComponent.
 */
class CanvasPanel extends JPanel {
    private final GraphComponent component;

    CanvasPanel(GraphComponent component) {
        this.component = component;
    }

    protected void paintComponent(Graphics gfx) {
    }
}

/*
 * Checks LabelLayouter on a node's padded port label and on a plain LabelModel. The port label is
 * measured from its font's string bounds plus 4 of padding, or plus its insets when set. It is
 * positioned either from its own set position or from its node, depending on placement.
 * containsPoint is shown to count the rectangle's edges as inside.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import org.junit.Test;

import app.graph.GraphNode;

public class LabelLayouterTest {
    private final FontRenderContext frc = new FontRenderContext(null, true, true);
    private final LabelLayouter layouter = new LabelLayouter();

    @Test
    public void paddedLabelIsMeasuredAndPlacedByItsPlacement() {
        BaseRenderer g = new BaseRenderer();
        GraphNode n = g.createNode();
        g.setSize(n, 100, 50);
        g.setLocation(n, 30, 40);
        PaddedLabelModel label = g.getNodeFlags(n).addPort("abc");
        Rectangle2D text = label.font.getStringBounds("abc", frc);
        // placement: expected x, y
        double[][] expected = {{0, 5, 6}, {1, 30, 6}, {2, 5, 40}, {3, 30, 40}, {4, 5, 6}};
        for (double[] e : expected) {
            // Reset before every row, since a placement may have moved the label.
            label.setPosition(5, 6);
            label.placement = (byte) e[0];
            layouter.layoutLabel(label, frc);
            assertEquals(e[1], label.x, 0);
            assertEquals(e[2], label.y, 0);
            assertEquals(text.getWidth() + 4, label.width, 1e-9);
            assertEquals(text.getHeight() + 4, label.height, 1e-9);
        }
        // With no owner, the set position (5, 6) is kept.
        label.owner = null;
        label.setPosition(5, 6);
        layouter.layoutLabel(label, frc);
        assertEquals(5, label.x, 0);
        assertEquals(6, label.y, 0);

        // A top inset of 10 with the other insets 0 makes the height text + 10 instead of text +
        // 4.
        label.insets = new java.awt.Insets(10, 0, 0, 0);
        layouter.layoutLabel(label, frc);
        assertEquals(text.getHeight() + 10, label.height, 1e-9);
    }

    @Test
    public void plainLabelsAreLeftAsTheyAre() {
        LabelModel label = new LabelModel();
        label.text = "abc";
        layouter.layoutLabel(label, frc);
        // A plain LabelModel is given no size, so its width stays 0.
        assertEquals(0, label.width, 0);
    }

    @Test
    public void containsPointCountsTheBorder() {
        LabelModel label = new LabelModel();
        label.setPosition(5, 6);
        label.setSize(20, 10);
        // The label spans x 5..25 and y 6..16; points on the left edge and the bottom edge count,
        // and points 0.1 outside them do not.
        assertTrue(layouter.containsPoint(label, 15, 10));
        assertTrue(layouter.containsPoint(label, 5, 16));
        assertFalse(layouter.containsPoint(label, 4.9, 10));
        assertFalse(layouter.containsPoint(label, 15, 16.1));
    }
}

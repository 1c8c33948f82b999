package app.table;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import layout.geom.GeometryShape;

/**
 * Base of labels drawn by a Swing component: the label gets the component's size plus its padding,
 * and the component is painted at the label's place.
 * A padded label is padded by its insets (or the default ones) and by its icon with the gap, on
 * the icon's side: alignment 8 left of the text, 16 right of it, 2 above it.
 */
public abstract class AbstractLabelRenderer implements LabelPainter, LabelUpdater {
    /**
     * The component configured and sized for the label.
     */
    protected abstract JComponent createComponent(LabelModel label);

    public void layoutLabel(LabelModel label, FontRenderContext frc) {
        JComponent c = createComponent(label);
        double[] padding = padding(label, new double[2], true);
        // placed as the default updater places it, then sized to the component
        new LabelLayouter().layoutLabel(label, frc);
        label.setSize(c.getWidth() + padding[0], c.getHeight() + padding[1]);
    }

    public boolean containsPoint(LabelModel label, double x, double y) {
        return label.getBounds().contains(x, y, true);
    }

    public GeometryShape nodeShape(LabelModel label) {
        return label.getBounds();
    }

    public GeometryShape edgeShape(LabelModel label) {
        return label.getBounds();
    }

    public void paintNode(LabelModel label, Graphics2D g, double x, double y, double width, double height) {
        paint(label, g, x, y, width, height);
    }

    public void paintEdge(LabelModel label, Graphics2D g, double x, double y, double width, double height) {
        paint(label, g, x, y, width, height);
    }

    private void paint(LabelModel label, Graphics2D g, double x, double y, double width, double height) {
        if (label.backgroundColor != null) {
            g.setColor(label.backgroundColor);
            g.fill(new Rectangle2D.Double(x, y, width, height));
        }
        double[] offset = offsets(label, new double[2]);
        Icon icon = label instanceof PaddedLabelModel ? ((PaddedLabelModel) label).getIcon() : null;
        if (icon != null) {
            Insets insets = insets((PaddedLabelModel) label);
            switch (((PaddedLabelModel) label).getIconAlignment()) {
                case 8:
                    icon.paintIcon(null, g, (int) (x + insets.left), (int) (y + (height - icon.getIconHeight()) / 2));
                    break;
                case 16:
                    icon.paintIcon(null, g, (int) (x + width - insets.right - icon.getIconWidth()),
                            (int) (y + (height - icon.getIconHeight()) / 2));
                    break;
                case 2:
                    icon.paintIcon(null, g, (int) (x + (width - icon.getIconWidth()) / 2), (int) (y + insets.top));
            }
        }
        JComponent c = createComponent(label);
        SwingUtilities.paintComponent(g, c, RenderBuffers.current().panel, (int) Math.rint(x + offset[0]),
                (int) Math.rint(y + offset[1]), c.getWidth(), c.getHeight());
    }

    /**
     * Fills out with the offset of the text box from the label's location.
     */
    double[] offsets(LabelModel label, double[] out) {
        return padding(label, out, false);
    }

    /**
     * Overwrites wh with the width and height of the text box: the label's size less its padding.
     */
    void applyOffsets(LabelModel label, double[] wh) {
        padding(label, wh, true);
        wh[0] = label.width - wh[0];
        wh[1] = label.height - wh[1];
    }

    // the padding before the text, or with total the whole padding, in x and y
    private static double[] padding(LabelModel label, double[] out, boolean total) {
        out[0] = 0;
        out[1] = 0;
        if (label instanceof PaddedLabelModel) {
            PaddedLabelModel padded = (PaddedLabelModel) label;
            Insets insets = insets(padded);
            out[0] = insets.left + (total ? insets.right : 0);
            out[1] = insets.top + (total ? insets.bottom : 0);
            Icon icon = padded.getIcon();
            if (icon != null) {
                switch (padded.getIconAlignment()) {
                    case 16:
                        if (!total) {
                            break;
                        }
                    case 8:
                        out[0] += icon.getIconWidth() + padded.getIconTextGap();
                        break;
                    case 2:
                        out[1] += icon.getIconHeight() + padded.getIconTextGap();
                }
            }
        }
        return out;
    }

    private static Insets insets(PaddedLabelModel label) {
        return label.getInsets() == null ? LabelModel.DEFAULT_INSETS : label.getInsets();
    }
}

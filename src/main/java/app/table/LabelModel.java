package app.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;

import app.geom.NodeLocation;
import layout.geom.GeometryShape;

/**
 * A label: its text and whether it is shown, its font and colors, and its box in world units. It
 * is laid out by its updater and painted by its painter.
 */
public class LabelModel {
    /** Padding of a padded label without insets of its own. */
    static final Insets DEFAULT_INSETS = new Insets(2, 2, 2, 2);

    String text;
    boolean visible = true;
    Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
    Color backgroundColor;
    Color textColor = Color.BLACK;
    double x;
    double y;
    double width;
    double height;
    private AbstractPainter painter;
    private LabelUpdater updater = new LabelLayouter();

    public void setPainter(LabelPainter painter) {
        this.painter = new PainterAdapter(painter);
    }

    public void setUpdater(LabelUpdater updater) {
        this.updater = updater;
    }

    /** Lays the label out, then paints it as a node label; without a painter nothing is painted. */
    void paint(Graphics2D gfx) {
        updater.layoutLabel(this, gfx.getFontRenderContext());
        if (visible && painter != null) {
            painter.paintNode(this, gfx, x, y, width, height);
        }
    }

    /** The top-left corner and the size of the label box. */
    NodeLocation getLocation() {
        return new NodeLocation(x, y, width, height);
    }

    GeometryShape getBounds() {
        return new GeometryShape(getLocation());
    }

    void setPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }

    void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }
}

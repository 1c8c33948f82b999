/*
 * Places and draws one text label of a Flags visual. getBounds measures the text in a fixed font,
 * centres the box on the owner, and moves it down one text height for each place in the owner's
 * label list. paint draws the text in that box when the label is visible.
 */
package app.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * A text label of a visual, drawn centered on it; further labels go below the first.
 */
public class LabelItem {
    static final Font FONT = new Font(Font.DIALOG, Font.PLAIN, 12);
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final Flags owner;
    private final String text;
    boolean visible = true;

    LabelItem(Flags owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }

    public Flags getOwner() {
        return owner;
    }

    /** The text box in world units. */
    Rectangle2D getBounds() {
        Rectangle2D t = FONT.getStringBounds(text, FRC);
        double cx = owner.getX() + owner.getWidth() / 2;
        double cy = owner.getY() + owner.getHeight() / 2;
        // A label missing from owner.labels gets -1 here and sits one row above the centre; the
        // label at index 1 sits one text height below the first.
        int row = owner.labels.indexOf(this);
        return new Rectangle2D.Double(cx - t.getWidth() / 2, cy - t.getHeight() / 2 + row * t.getHeight(),
                t.getWidth(), t.getHeight());
    }

    void paint(Graphics2D gfx) {
        if (visible) {
            Rectangle2D b = getBounds();
            gfx.setFont(FONT);
            gfx.setColor(Color.BLACK);
            // getStringBounds gives y from the baseline as negative ascent, so subtracting it puts
            // the baseline that far below the box top.
            gfx.drawString(text, (float) b.getX(), (float) (b.getY() - FONT.getStringBounds(text, FRC).getY()));
        }
    }
}

package app.table;

import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Measures label text.
 */
final class LabelMetrics {
    static final LabelMetrics instance = new LabelMetrics();

    /**
     * Sizes the label to its text plus insets (a padded model's own, else the default ones); a
     * padded model also gets its current location as the measured position and becomes valid.
     */
    void measure(LabelModel label, FontRenderContext frc, byte placement) {
        Insets insets = label instanceof PaddedLabelModel ? ((PaddedLabelModel) label).getInsets() : null;
        if (insets == null) {
            insets = LabelModel.DEFAULT_INSETS;
        }
        Rectangle2D text = label.font.getStringBounds(label.text == null ? "" : label.text, frc);
        label.setSize(text.getWidth() + insets.left + insets.right, text.getHeight() + insets.top + insets.bottom);
        if (label instanceof PaddedLabelModel) {
            PaddedLabelModel padded = (PaddedLabelModel) label;
            padded.posX = label.x;
            padded.posY = label.y;
            padded.valid = true;
        }
    }
}

package app.table;

import java.awt.font.FontRenderContext;

/**
 * Sizes and places a label, and hit-tests it.
 */
public interface LabelUpdater {
    void layoutLabel(LabelModel label, FontRenderContext frc);

    boolean containsPoint(LabelModel label, double x, double y);
}

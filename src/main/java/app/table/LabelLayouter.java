/*
 * Lays out padded labels: each is measured for its placement, then positioned from its stored
 * coordinates, with y, x or both replaced by values from the label's Flags object depending on
 * placement. Labels of any other model type are left untouched, and hit testing goes straight to
 * the label's bounds.
 */
package app.table;

import java.awt.font.FontRenderContext;

final class LabelLayouter implements LabelUpdater {
	public void layoutLabel(LabelModel labelModel, FontRenderContext frc) {
        double posX;
        boolean enabled = Flags.enabled;
        
        if (labelModel instanceof PaddedLabelModel) {
            PaddedLabelModel padded = (PaddedLabelModel) labelModel;
            padded.valid = false;
            LabelMetrics.instance.measure(labelModel, frc, padded.placement);
            double posY = padded.posY;
            posX = padded.posX;
            
            // With Flags.enabled false, placement 2 takes y from the Flags object, 3 takes both, 1
            // takes x, and 4 or any other value keeps the stored coordinates; a null Flags object
            // also keeps them.
            switch(padded.placement) {
            case 4:
                if (!enabled) break;
            case 2:
                Flags yOwner = ((PaddedLabelModel)labelModel).getFlags();
                if(yOwner == null) break;
                posY = yOwner.getY();
                if (!enabled) break;
            case 3:
                Flags xyOwner = ((PaddedLabelModel)labelModel).getFlags();
                if(xyOwner == null) break;
                posY = xyOwner.getY();
                posX = xyOwner.getX();
                if (!enabled) break;
            case 1:
                Flags xOwner = ((PaddedLabelModel)labelModel).getFlags();
                if(xOwner == null) break;
                posX = xOwner.getX();
                break;
            default:
                break;
            }
            // Written back even when no case changed anything, so the measured coordinates are
            // reapplied.
            padded.setPosition(posX, posY);
        }
	}

	public boolean containsPoint(LabelModel labelModel, double x, double y) {
		return labelModel.getBounds().contains(x, y, true);
	}
}

package app.table;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

/**
 * Mouse mode that lets the user drag a box on the view. When the button is released after a drag,
 * {@link #selectionBoxAction} gets the box in view pixels and {@link #enforceMinSize} the same box
 * in world units. Install it with {@link GraphComponent#addViewMode(SelectionMode)}.
 */
public class SelectionMode extends MouseAdapter {
    /** The view this mode works on. */
    protected GraphComponent view;
    /** The box being dragged, in view pixels, or null. */
    Rectangle box;
    private java.awt.Point start;
    private boolean active;

    public SelectionMode() {
    }

    /** The view keeps no action names. */
    public void setActionName(String name) {
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void mousePressed(MouseEvent e) {
        start = active ? e.getPoint() : null;
        box = null;
    }

    public void mouseDragged(MouseEvent e) {
        if (start != null) {
            box = new Rectangle(start);
            box.add(e.getPoint());
            view.getCanvas().repaint();
        }
    }

    public void mouseReleased(MouseEvent e) {
        Rectangle r = box;
        start = null;
        box = null;
        if (r != null) {
            boolean empty = r.isEmpty();
            selectionBoxAction(r, empty);
            double z = view.getZoom();
            enforceMinSize(new Rectangle2D.Double(view.toWorldX(r.x), view.toWorldY(r.y), r.width / z, r.height / z),
                    empty);
            view.getCanvas().repaint();
        }
    }

    /** Hook for the box in view pixels. */
    protected void selectionBoxAction(Rectangle r, boolean empty) {
    }

    /** Hook for the box in world units. */
    protected void enforceMinSize(Rectangle2D.Double r, boolean empty) {
    }
}

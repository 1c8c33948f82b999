/*
 * Zooms the view to a dragged rectangle. enforceMinSize first widens the rectangle to at least 20
 * screen pixels each way. It then lets the view work out the zoom and center for that area,
 * restores the old zoom and center, and applies the result through zoomAt. Subclasses can override
 * zoomAt to change how the zoom is applied. setActive swaps the view's cursor for the area cursor
 * and puts the earlier one back on deactivation.
 */
package app.table;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class AreaZoomMode extends SelectionMode {
    private Cursor previousCursor;
    private Cursor areaCursor;
    private boolean lockAspect;

    private static final long keyMask =
        RotatingLongKey
            .createKey(
                6127411967805823354L,
                4738262565325169820L,
                null)
            .update(
                54568416665912L);

    public AreaZoomMode() {
        super();

        long key = keyMask ^ 0x6efe3935a2d4L;
        areaCursor = Cursor.getDefaultCursor();
        lockAspect = false;
        setActionName("NAVIGATION_AREAZOOM");
    }

    protected void selectionBoxAction(Rectangle r, boolean empty) {
    }

    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            // Read before setCursor replaces it, so that deactivation can restore it.
            previousCursor = view.getCursor();
            view.setCursor(areaCursor);
        } else {
            view.setCursor(previousCursor);
        }
    }

    protected void enforceMinSize(Rectangle2D.Double r, boolean empty) {
        double oldZoom = view.getZoom();
        // 20 screen pixels in world units: at zoom 2 minSize is 10, so a width of 4 grows to 10
        // and x moves left by 3, keeping the rectangle's center fixed.
        double minSize = 20.0 / oldZoom;
        if (r.width < minSize) {
            r.x -= 0.5 * (minSize - r.width);
            r.width = minSize;
        }
        if (r.height < minSize) {
            r.y -= 0.5 * (minSize - r.height);
            r.height = minSize;
        }
        // use zoomToArea() to determine the target zoom factor and the target center.
        Point2D oldCenter = view.getCenter();
        view.zoomToArea(r.x, r.y, r.width, r.height);
        double zoom = view.getZoom();
        Point2D center = view.getCenter();
        // now reset to the old state
        view.setZoom(oldZoom);
        view.setCenter(oldCenter.getX(), oldCenter.getY());
        // and use zoomAt() which is overridable
        zoomAt(zoom, center);
    }

    protected void zoomAt(double zoom, Point2D center) {
        // The lock-aspect flag is passed as the animate argument, so the zoom is animated only
        // while it is true.
        zoomAtAnimated(zoom, center, isLockAspect());
    }

    protected void zoomAtAnimated(
            final double zoom,
            final Point2D center,
            final boolean animate) {
        view.zoomTo(zoom, center, animate);
        // Called after zoomTo so that the new zoom and center are shown.
        view.updateView();
    }

    public Cursor getAreaCursor() {
        return areaCursor;
    }

    public void setAreaCursor(Cursor cursor) {
        areaCursor = cursor;
    }

    public void setLockAspect(boolean lockAspect) {
        this.lockAspect = lockAspect;
    }

    public boolean isLockAspect() {
        return lockAspect;
    }
}

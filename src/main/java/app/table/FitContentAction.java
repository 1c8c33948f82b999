/*
 * Toggles a graph view between fitting its content and restoring the zoom and center that were
 * saved just before fitting. The action listens for property changes on the view's canvas. A zoom,
 * view point or bounds change made outside the action clears the fitted state, so the next click
 * fits again instead of restoring an outdated view.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * A convenient action to toggle fit content.
 */
class FitContentAction extends AbstractAction implements PropertyChangeListener {
    private boolean contentFitted;
    private double savedZoom;
    private Point2D savedViewPoint;
    /**
     * True only while actionPerformed runs, so that property events caused by the action's own
     * zoom and fit calls do not reset contentFitted.
     */
    private boolean actionRunning;
    private boolean animateFitContent;
    private final Host host;

    public FitContentAction(Host host, Icon icon) {
        this.host = host;

        if (icon != null) {
            putValue(AbstractAction.SMALL_ICON, icon);
        }
        putValue(AbstractAction.SHORT_DESCRIPTION, "Toggle Fit Content");
        host.view.getCanvas().addPropertyChangeListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        actionRunning = true;
        // The animation setting is read again on each click; when the client property is absent,
        // the previous value is kept, which starts as false.
        Object prop = host.getClientProperty("NavigationComponent.AnimateFitContent");
        if (null != prop) {
            animateFitContent = "True".equalsIgnoreCase(String.valueOf(prop));
        }

        // Once content was fitted, the earlier zoom and center are saved, so this call restores
        // them.
        if (contentFitted) {
            // restore the zoom and view point saved before fitting the content
            host.view.zoomTo(savedZoom, new Point2D.Double(savedViewPoint.getX(), savedViewPoint.getY()),
                    animateFitContent);
            contentFitted = false;

            host.view.updateView();

        } else {
            contentFitted = true;
            savedZoom = host.view.getZoom();
            savedViewPoint = host.view.getCenter();
            host.view.fitContent(animateFitContent);

            host.view.updateView();
        }
        actionRunning = false;
    }

    public void propertyChange(PropertyChangeEvent event) {
        if ( ( "Zoom".equals( event.getPropertyName() )
                || "ViewPoint".equals( event.getPropertyName() )
                || "Bounds".equals( event.getPropertyName() ) )
                && !actionRunning) {
            contentFitted = false;
        }
    }
}

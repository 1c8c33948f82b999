/*
 * On each action event, scrolls the editor's view by a zoom-scaled step of dx and dy. It then, if
 * a last mouse event is set, dispatches a drag event at that pointer position to the canvas.
 * Canvas listeners therefore receive a drag after every scroll step, even though the pointer has
 * not moved.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

final class PanDispatcher implements ActionListener {
    /**
     * Set from outside; when lastMouseEvent is null, only the view scrolls and no drag is sent.
     */
    MouseEvent lastMouseEvent;
    int dx;
    int dy;

    private final GraphEditor editor;

    PanDispatcher(final GraphEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(final ActionEvent e) {
        if (this.editor.view != null) {
            final Point2D viewPoint = this.editor.view.getViewPoint();
            final double zoom = this.editor.view.getZoom();
            // Step example: dx 30 at zoom 2 moves the view point by 30 / (3 * 2) = 5 units, which
            // is 10 pixels on screen, the same as dx 30 at zoom 1.
            this.editor.view.setViewPoint(viewPoint.getX() + this.dx / (3.0 * zoom),
                    viewPoint.getY() + this.dy / (3.0 * zoom));
            this.editor.view.updateView();
            if (null != this.lastMouseEvent) {
                MouseEvent dragEvent = null;
                // The first LinkageError sets a shared flag, after which every dispatcher uses the
                // older constructor without trying again.
                if (!GraphEditor.isLegacyMouseEvents()) {
                    try {
                        dragEvent = new MouseEvent(this.editor.view.getCanvasComponent(),
                                MouseEvent.MOUSE_DRAGGED, e.getWhen(),
                                this.lastMouseEvent.getModifiers(),
                                this.lastMouseEvent.getX(),
                                this.lastMouseEvent.getY(),
                                this.lastMouseEvent.getClickCount(),
                                this.lastMouseEvent.isPopupTrigger(), this.lastMouseEvent.getButton());
                    } catch (final LinkageError ex) {
                        // the constructor taking a button is unavailable; fall back to the older one from now on
                        GraphEditor.setLegacyMouseEvents(true);
                    }
                }
                // This is a separate check rather than an else branch, so the fallback also runs
                // in the call that just caught the error; the legacy event carries time 0 instead
                // of the action's time.
                if (GraphEditor.isLegacyMouseEvents()) {
                    dragEvent = new MouseEvent(this.editor.view.getCanvasComponent(),
                            MouseEvent.MOUSE_DRAGGED, 0L,
                            this.lastMouseEvent.getModifiers(),
                            this.lastMouseEvent.getX(), this.lastMouseEvent.getY(),
                            this.lastMouseEvent.getClickCount(),
                            this.lastMouseEvent.isPopupTrigger());
                }
                this.editor.view.getCanvasComponent().dispatchEvent(dragEvent);
            }
        }
    }
}

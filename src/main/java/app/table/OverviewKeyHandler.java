/*
 * Lets the arrow keys pan, and keypad plus and minus zoom, the view that an overview component
 * watches. Keys are handled only while the overview's client property allows it.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

class OverviewKeyHandler implements KeyListener {
    private final OverviewComponent overview;

    OverviewKeyHandler(OverviewComponent overview) {
        this.overview = overview;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // An absent property, or any value other than Boolean.TRUE, ignores every key.
        if (!Boolean.TRUE.equals(overview.getClientProperty("Overview.AllowKeyboardNavigation"))) {
            return;
        }
        switch (e.getKeyCode()) {
            case KeyEvent.VK_UP: {
                Point2D p = overview.view.getCenter();
                // The step is half the viewport height turned into world units by dividing by
                // zoom: a 400-pixel-high viewport at zoom 2 moves the center up by 100.
                overview.moveCenter(p.getX(), p.getY() - 0.5 * overview.view.getViewport().getHeight() / overview.view.getZoom(), 0.5);
                break;
            }
            case KeyEvent.VK_DOWN: {
                Point2D p = overview.view.getCenter();
                overview.moveCenter(p.getX(), p.getY() + 0.5 * overview.view.getViewport().getHeight() / overview.view.getZoom(), 0.5);
                break;
            }
            case KeyEvent.VK_LEFT: {
                Point2D p = overview.view.getCenter();
                // The same half-viewport step as for up and down, taken from the viewport width.
                overview.moveCenter(p.getX() - 0.5 * overview.view.getViewport().getWidth() / overview.view.getZoom(), p.getY(), 0.5);
                break;
            }
            case KeyEvent.VK_RIGHT: {
                Point2D p = overview.view.getCenter();
                overview.moveCenter(p.getX() + 0.5 * overview.view.getViewport().getWidth() / overview.view.getZoom(), p.getY(), 0.5);
                break;
            }
            case KeyEvent.VK_ADD: {
                // Each press multiplies the zoom by 1.25, so 1.0 becomes 1.25. Minus divides by
                // the same factor, so the two keys undo each other exactly.
                overview.view.setZoom(1.25 * overview.view.getZoom());
                // Needed so that the new zoom is shown.
                overview.view.updateView();
                break;
            }
            case KeyEvent.VK_SUBTRACT: {
                overview.view.setZoom(overview.view.getZoom() / 1.25);
                overview.view.updateView();
                break;
            }
        }
    }
}

/*
 * Pairs a mouse event with a point in world coordinates. getX and getY return the coordinates
 * given to the constructor, not the event's pixel position; every other getter reads straight from
 * the wrapped event.
 */
package app.table;

import java.awt.event.MouseEvent;

/**
 * A mouse event at a point in world coordinates.
 */
public class PointerEventInfo {
    private final MouseEvent event;
    private final double x;
    private final double y;

    public PointerEventInfo(MouseEvent event, double x, double y) {
        this.event = event;
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public int getId() {
        return event.getID();
    }

    public Object getSource() {
        return event.getSource();
    }

    public long getWhen() {
        return event.getWhen();
    }

    /**
     * Returns the extended modifier mask, so test it against the *_DOWN_MASK constants, not the
     * older modifier bits.
     */
    public int getModifiers() {
        return event.getModifiersEx();
    }

    public int getClickCount() {
        return event.getClickCount();
    }

    public boolean isPopupTrigger() {
        return event.isPopupTrigger();
    }

    public int getButton() {
        return event.getButton();
    }
}

package app.table;

import java.util.EventListener;

/**
 * A <code>SelectionListener</code> is an EventListener that is
 * informed of selection related events.
 *
 * @see SelectionEvent
 */
public interface SelectionListener extends EventListener {

    /**
     * Invoked when an event occurs.
     */
    public void onGraph2DSelectionEvent(SelectionEvent e);
}

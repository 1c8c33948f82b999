/*
 * Repeats an action while a mouse button is held down. A press starts a Swing timer that fires the
 * action after an initial delay and then at a fixed interval, and a release stops it. Before each
 * start, either delay can be overridden by a numeric client property read from the host.
 */
package app.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Timer;

class AutoRepeatListener implements MouseListener {
    Timer timer;

    private final Action action;
    private final String delayKey;
    private final String initialDelayKey;
    private final int delay;
    private final int initialDelay;
    private final Host host;

    public AutoRepeatListener(Host host, Action action) {
        this(host, action, null, null);
    }

    public AutoRepeatListener(Host host, Action action, String delayKey, String initialDelayKey) {
        this.host = host;
        this.delay = 60;
        this.initialDelay = 300;
        this.action = action;
        this.delayKey = delayKey;
        this.initialDelayKey = initialDelayKey;
        this.timer = new Timer(delay, action);
        timer.setInitialDelay(initialDelay);
    }
    public void mouseEntered(MouseEvent e) {
    }
    public void mouseExited(MouseEvent e) {
    }
    public void mousePressed(MouseEvent e) {
        // A null or blank key skips the override, and a value that is not a Number is ignored.
        // Values set here stay on the timer for later presses, because nothing restores 60 and
        // 300.
        if (delayKey != null && delayKey.trim().length() > 0) {
            Object object = host.getClientProperty(delayKey);
            if (object != null && object instanceof Number)
                timer.setDelay(((Number) object).intValue());
        }

        if (initialDelayKey != null && initialDelayKey.trim().length() > 0) {
            Object object = host.getClientProperty(initialDelayKey);
            if (object != null && object instanceof Number)
                timer.setInitialDelay(((Number) object).intValue());
        }

        timer.start();
    }
    public void mouseClicked(MouseEvent e) {
        // A click fires the action once more, directly, and passes it a null event.
        action.actionPerformed(null);
    }
    public void mouseReleased(MouseEvent e) {
        timer.stop();
    }
}

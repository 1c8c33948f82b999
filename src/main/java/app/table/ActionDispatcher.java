package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Hands the actions of menus and toolbars on to its listeners. The action code becomes the event's
 * command and the argument its source.
 */
class ActionDispatcher {
    private final List listeners = new ArrayList();

    void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }

    /**
     * A menu or toolbar action with the given label.
     */
    Action createAction(String displayName) {
        return new ViewAction(this, displayName);
    }

    /**
     * The argument of an action is the component it was fired from.
     */
    Object argumentOf(ActionEvent e) {
        return e.getSource();
    }

    void dispatch(byte action, Object arg) {
        ActionEvent event = new ActionEvent(arg == null ? this : arg, ActionEvent.ACTION_PERFORMED,
                Byte.toString(action));
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.get(i)).actionPerformed(event);
        }
    }
}

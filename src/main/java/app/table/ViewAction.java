/*
 * A Swing action that, when performed, sends the dispatcher action code 2 along with the argument
 * the dispatcher derives from the event.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ViewAction extends AbstractAction {
    private final ActionDispatcher dispatcher;

    ViewAction(ActionDispatcher dispatcher, String displayName) {
        super(displayName);
        this.dispatcher = dispatcher;
    }

    public void actionPerformed(ActionEvent e) {
        byte action = 2;
        dispatcher.dispatch(action, dispatcher.argumentOf(e));
    }

}

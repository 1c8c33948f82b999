package app.table;

import javax.swing.Timer;

/**
 * Keeps the latest selection event and, shortly after it, lets an ItemActionListener push it into
 * the editor; events that come in between replace it.
 */
class SelectionHandler implements SelectionListener {
    private final GraphEditor editor;
    private final Timer timer;
    private SelectionEvent selection;

    SelectionHandler(GraphEditor editor) {
        this.editor = editor;
        timer = new Timer(50, new ItemActionListener(this));
        timer.setRepeats(false);
    }

    public void onGraph2DSelectionEvent(SelectionEvent e) {
        selection = e;
        timer.restart();
    }

    static SelectionEvent getSelection(SelectionHandler handler) {
        return handler.selection;
    }

    static void setSelection(SelectionHandler handler, SelectionEvent e) {
        handler.selection = e;
    }

    static GraphEditor getEditor(SelectionHandler handler) {
        return handler.editor;
    }
}

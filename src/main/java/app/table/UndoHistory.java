package app.table;

import javax.swing.event.ChangeListener;

/**
 * Queries and edits a history of PointerEventInfo units, with registration for change listeners.
 */
public interface UndoHistory {

    public boolean canUndo();

    public boolean contains(final PointerEventInfo unit);

    public boolean canRedo();

    public void clear();

    public void remove(final PointerEventInfo unit);

    public void reset();

    /**
     * @param cl the listener to be added
     */
    public void addChangeListener(ChangeListener cl);

    /**
     * @param cl the listener to be removed.
     */
    public void removeChangeListener(ChangeListener cl);
}

package app.table;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows one view at a time. While locked, its tools stay attached to the current view and move
 * with it to each new current view.
 */
class Workspace {
    private final ViewListener listener = new ViewChangeListener(this);
    final Set attached = new HashSet();
    private View2 current;
    private boolean locked;

    static boolean isLocked(Workspace workspace) {
        return workspace.locked;
    }

    void setLocked(boolean locked) {
        this.locked = locked;
    }

    static View2 getCurrentView(Workspace workspace) {
        return workspace.current;
    }

    static void updateCurrent(Workspace workspace, View2 view) {
        workspace.current = view;
    }

    void setCurrentView(View2 view) {
        listener.currentViewChanged(view);
    }

    void attach(View2 view) {
        attached.add(view);
    }

    /**
     * Detaches the tools from view; null, when there was no view yet, is ignored.
     */
    void release(View2 view) {
        attached.remove(view);
    }
}

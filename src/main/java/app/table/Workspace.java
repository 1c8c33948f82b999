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
    private WorkspaceView current;
    private boolean locked;

    static boolean isLocked(Workspace workspace) {
        return workspace.locked;
    }

    void setLocked(boolean locked) {
        this.locked = locked;
    }

    static WorkspaceView getCurrentView(Workspace workspace) {
        return workspace.current;
    }

    static void updateCurrent(Workspace workspace, WorkspaceView view) {
        workspace.current = view;
    }

    void setCurrentView(WorkspaceView view) {
        listener.currentViewChanged(view);
    }

    void attach(WorkspaceView view) {
        attached.add(view);
    }

    /**
     * Detaches the tools from view; null, when there was no view yet, is ignored.
     */
    void release(WorkspaceView view) {
        attached.remove(view);
    }
}

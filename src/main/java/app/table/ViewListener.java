package app.table;

/**
 * Told when a workspace's current view changes.
 */
interface ViewListener {
    void currentViewChanged(WorkspaceView view);
}

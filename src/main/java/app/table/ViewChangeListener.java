/*
 * Keeps a workspace's current view in step with view changes: while locked, the previous current
 * view is released and the new one attached before the update.
 */
package app.table;

class ViewChangeListener implements ViewListener {
    private final Workspace workspace;

    ViewChangeListener(Workspace workspace) {
        this.workspace = workspace;
    }
    public void currentViewChanged(WorkspaceView view) {
        if (Workspace.isLocked(workspace)) {
            workspace.release(Workspace.getCurrentView(workspace));
            workspace.attach(view);
        }
        Workspace.updateCurrent(workspace, view);
    }
}

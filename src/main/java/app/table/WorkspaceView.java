package app.table;

/**
 * A view that a Workspace can show as its current view.
 */
class WorkspaceView {
}

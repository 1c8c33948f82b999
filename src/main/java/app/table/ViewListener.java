package app.table;

/**
 * Told when a workspace's current view changes.
 */
interface ViewListener {
    void currentViewChanged(View2 view);
}

package app.table;

/**
 * Keeps the graph that tasks change, and makes the tasks that later put an edge visual back.
 */
class Owner {
    private final BaseRenderer renderer;

    Owner(BaseRenderer renderer) {
        this.renderer = renderer;
    }

    static BaseRenderer getRenderer(Owner owner) {
        return owner.renderer;
    }

    /**
     * A task that puts labels back into the state they have now.
     */
    Task saveState(EdgeLabels labels) {
        return new ReloadAction(this, labels);
    }
}

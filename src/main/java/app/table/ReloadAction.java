/*
 * A task whose execution binds the inherited state to its edge labels, then applies the labels'
 * resulting state to the owner's renderer, which is fetched once at construction.
 */
package app.table;

class ReloadAction extends Task {
    private final BaseRenderer model;
    private final EdgeLabels edgeLabels;
    private final Owner owner;

    ReloadAction(Owner owner, EdgeLabels edgeLabels) {
        super(owner, edgeLabels);
        this.owner = owner;
        this.edgeLabels = edgeLabels;
        this.model = Owner.getRenderer(this.owner);
    }

    public void execute() {
        edgeLabels.bind(state);
        model.apply(edgeLabels.getState());
    }
}

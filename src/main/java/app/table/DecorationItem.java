package app.table;

/**
 * A decoration drawn on an edge's visual.
 */
public class DecorationItem {
    private final EdgeLabels owner;

    public DecorationItem(EdgeLabels owner) {
        this.owner = owner;
    }

    public EdgeLabels getOwner() {
        return owner;
    }
}

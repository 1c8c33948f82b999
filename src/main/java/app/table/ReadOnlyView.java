/*
 * A ViewBase for a GraphComponent, built with the base constructor's flag set to true.
 */
package app.table;

public class ReadOnlyView extends ViewBase {

    public ReadOnlyView(GraphComponent c) {
        super(c, true);
    }
}

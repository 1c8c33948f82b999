package app.table;

/**
 * Overview of a GraphComponent: the mouse moves the component's center, and, while the client
 * property "Overview.AllowKeyboardNavigation" is Boolean.TRUE, the arrow keys pan it and the
 * keypad's plus and minus zoom it.
 */
public class OverviewComponent extends ViewBase {
    public OverviewComponent(GraphComponent view) {
        super(view, false);
        setFocusable(true);
        addKeyListener(new OverviewKeyHandler(this));
    }
}

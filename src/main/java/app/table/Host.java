package app.table;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Navigation panel for a GraphComponent: buttons that pan and zoom it, repeating while held, and
 * a button that toggles between fitting the whole graph and the zoom and center from before.
 * The client properties "NavigationComponent.RepeatDelay" and
 * "NavigationComponent.RepeatInitialDelay" (Numbers, in ms) set the panning buttons' repeat.
 */
public class Host extends JComponent {
    final GraphComponent view;

    public Host(GraphComponent view) {
        this.view = view;
        setLayout(new GridLayout(3, 3));
        add(button("+", 0, 0, 1.25, false));
        add(button("\u2191", 0, -20, 1, true));
        add(button("-", 0, 0, 0.8, false));
        add(button("\u2190", -20, 0, 1, true));
        JButton fit = new JButton(new FitContentAction(this, null));
        fit.setText("Fit");
        add(fit);
        add(button("\u2192", 20, 0, 1, true));
        add(new JLabel());
        add(button("\u2193", 0, 20, 1, true));
    }

    /** A button that moves the center by (dx, dy) pixels and multiplies the zoom by factor. */
    private JButton button(String text, final double dx, final double dy, final double factor, boolean pan) {
        AbstractAction action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Point2D c = view.getCenter();
                view.setZoom(view.getZoom() * factor);
                view.setCenter(c.getX() + dx / view.getZoom(), c.getY() + dy / view.getZoom());
                view.updateView();
            }
        };
        JButton b = new JButton(text);
        b.addMouseListener(pan
                ? new AutoRepeatListener(this, action, "NavigationComponent.RepeatDelay", "NavigationComponent.RepeatInitialDelay")
                : new AutoRepeatListener(this, action));
        return b;
    }
}

package app.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * A small view of the whole graph of a GraphComponent, with the part that the component shows
 * framed. Unless it is read-only, pressing or dragging the mouse on it moves the component's
 * center there.
 */
public class ViewBase extends JComponent {
    final GraphComponent view;

    protected ViewBase(GraphComponent view, boolean readOnly) {
        this.view = view;
        setPreferredSize(new Dimension(160, 120));
        view.getCanvas().addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                repaint();
            }
        });
        if (!readOnly) {
            MouseAdapter mover = new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    double[] t = transform();
                    moveCenter((e.getX() - t[1]) / t[0], (e.getY() - t[2]) / t[0], 0);
                }

                public void mouseDragged(MouseEvent e) {
                    mousePressed(e);
                }
            };
            addMouseListener(mover);
            addMouseMotionListener(mover);
        }
    }

    /** Moves the component's center to (x, y); animated when seconds is positive. */
    void moveCenter(double x, double y, double seconds) {
        view.zoomTo(view.getZoom(), new Point2D.Double(x, y), seconds > 0);
        view.updateView();
    }

    /** {scale, dx, dy} that fit the graph into this view with a margin of 5 pixels. */
    private double[] transform() {
        Rectangle b = view.getGraph().getBoundingBox();
        double s = Math.min((getWidth() - 10.0) / Math.max(1, b.width), (getHeight() - 10.0) / Math.max(1, b.height));
        return new double[] {s, getWidth() / 2.0 - s * b.getCenterX(), getHeight() / 2.0 - s * b.getCenterY()};
    }

    protected void paintComponent(Graphics g) {
        Graphics2D gfx = (Graphics2D) g.create();
        gfx.setColor(Color.WHITE);
        gfx.fillRect(0, 0, getWidth(), getHeight());
        double[] t = transform();
        gfx.translate(t[1], t[2]);
        gfx.scale(t[0], t[0]);
        GraphComponent.paintGraph(gfx, view.getGraph());
        Point2D p = view.getViewPoint();
        gfx.setColor(Color.RED);
        gfx.draw(new java.awt.geom.Rectangle2D.Double(p.getX(), p.getY(), view.getViewport().getWidth() / view.getZoom(),
                view.getViewport().getHeight() / view.getZoom()));
        gfx.dispose();
    }
}

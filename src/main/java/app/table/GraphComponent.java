package app.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import app.graph.EdgeCursor;
import app.graph.NodeCursor;

/**
 * Swing view of a graph. Its drawing pane is a CanvasPanel that receives the mouse; the graph is
 * painted with the zoom and the center given in world units. Changes of the zoom, the center and
 * the graph's bounds are reported by the canvas as the properties "Zoom", "ViewPoint" and
 * "Bounds".
 */
public class GraphComponent extends JComponent {
    private final BaseRenderer graph;
    private final CanvasPanel canvas;
    private final LabelFactory labelFactory = new DefaultLabelFactory(this);
    private final List boxModes = new ArrayList();
    private double zoom = 1;
    private double centerX;
    private double centerY;
    private Rectangle bounds;

    public GraphComponent() {
        this(new BaseRenderer());
    }

    public GraphComponent(BaseRenderer graph) {
        this.graph = graph;
        canvas = new CanvasPanel(this);
        // The canvas paints nothing itself, so its repaints show this component's painting.
        canvas.setOpaque(false);
        setLayout(new BorderLayout());
        add(canvas);
        setOpaque(true);
        setBackground(Color.WHITE);
        setPreferredSize(new Dimension(500, 400));
    }

    public BaseRenderer getGraph() {
        return graph;
    }

    public Component getCanvas() {
        return canvas;
    }

    public Component getCanvasComponent() {
        return getCanvas();
    }

    /** The visible area, in pixels. */
    public JComponent getViewport() {
        return canvas;
    }

    public double getZoom() {
        return zoom;
    }

    public double getScale() {
        return getZoom();
    }

    public void setZoom(double zoom) {
        double old = this.zoom;
        this.zoom = zoom;
        fire("Zoom", old, zoom);
    }

    /** A new point holding the world coordinates shown at the middle of the canvas. */
    public Point2D getCenter() {
        return new Point2D.Double(centerX, centerY);
    }

    public void setCenter(double x, double y) {
        Point2D old = getCenter();
        centerX = x;
        centerY = y;
        fire("ViewPoint", old, getCenter());
    }

    /** A new point holding the world coordinates shown at the top left corner of the canvas. */
    public Point2D getViewPoint() {
        return new Point2D.Double(toWorldX(0), toWorldY(0));
    }

    public void setViewPoint(double x, double y) {
        setCenter(x + width() / 2 / zoom, y + height() / 2 / zoom);
    }

    /** Shows the given world area as large as it fits, at once. */
    public void zoomToArea(double x, double y, double w, double h) {
        setZoom(Math.min(width() / w, height() / h));
        setCenter(x + w / 2, y + h / 2);
    }

    /**
     * Sets zoom and center. When animate is true, a few steps in between are painted before this
     * returns.
     */
    public void zoomTo(double zoom, Point2D center, boolean animate) {
        if (animate) {
            double z0 = this.zoom, x0 = centerX, y0 = centerY;
            for (int i = 1; i < 8; i++) {
                double t = i / 8.0;
                this.zoom = z0 * Math.pow(zoom / z0, t);
                centerX = x0 + t * (center.getX() - x0);
                centerY = y0 + t * (center.getY() - y0);
                paintImmediately(0, 0, getWidth(), getHeight());
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            this.zoom = z0;
            centerX = x0;
            centerY = y0;
        }
        setZoom(zoom);
        setCenter(center.getX(), center.getY());
    }

    /** Zooms and centers so that the whole graph fits, with a margin of 10 pixels. */
    public void fitContent(boolean animate) {
        Rectangle b = graph.getBoundingBox();
        if (b.isEmpty()) {
            return;
        }
        double z = Math.min((width() - 20) / b.width, (height() - 20) / b.height);
        zoomTo(z, new Point2D.Double(b.getCenterX(), b.getCenterY()), animate);
    }

    /** Repaints, after reporting a change of the graph's bounds. */
    public void updateView() {
        Rectangle b = graph.getBoundingBox();
        if (!b.equals(bounds)) {
            Rectangle old = bounds;
            bounds = b;
            fire("Bounds", old, b);
        }
        canvas.repaint();
    }

    /**
     * The items at world point (x, y) for each type bit of mask (-1 for all), asked from the
     * label factory one bit at a time; with firstOnly, only the first bit that has hits counts.
     */
    public HitSet getHitsAt(double x, double y, int mask, boolean firstOnly) {
        HitSet hits = new HitSet();
        int[] bits = {4, 8, 0x20, 2, 1, 0x40, 0x10};
        for (int i = 0; i < bits.length && !(firstOnly && hits.items().ok()); i++) {
            if ((mask & bits[i]) != 0) {
                hits.addAll(labelFactory.createLabel(x, y, bits[i], firstOnly));
            }
        }
        return hits;
    }

    /** The tip is also given to the canvas, which is the part under the mouse. */
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        canvas.setToolTipText(text);
    }

    /** Installs a box mode: it gets this view, is activated and receives the canvas's mouse events. */
    public void addViewMode(SelectionMode mode) {
        mode.view = this;
        listen(mode);
        boxModes.add(mode);
        mode.setActive(true);
    }

    /** Installs a mode that is told the world point under the mouse. */
    public void addViewMode(TooltipBase mode) {
        mode.view = this;
        listen(mode);
    }

    private void listen(MouseAdapter mode) {
        canvas.addMouseListener(mode);
        canvas.addMouseMotionListener(mode);
    }

    double toWorldX(double px) {
        return centerX + (px - width() / 2) / zoom;
    }

    double toWorldY(double py) {
        return centerY + (py - height() / 2) / zoom;
    }

    private double width() {
        return Math.max(1, canvas.getWidth());
    }

    private double height() {
        return Math.max(1, canvas.getHeight());
    }

    // Component.firePropertyChange(String, Object, Object) is protected, so the canvas's
    // listeners are called here.
    private void fire(String name, Object old, Object now) {
        if (now.equals(old)) {
            return;
        }
        PropertyChangeEvent event = new PropertyChangeEvent(canvas, name, old, now);
        PropertyChangeListener[] listeners = canvas.getPropertyChangeListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].propertyChange(event);
        }
    }

    protected void paintComponent(Graphics g) {
        Graphics2D gfx = (Graphics2D) g.create();
        gfx.setColor(getBackground());
        gfx.fillRect(0, 0, getWidth(), getHeight());
        gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gfx.translate(canvas.getX() + width() / 2, canvas.getY() + height() / 2);
        gfx.scale(zoom, zoom);
        gfx.translate(-centerX, -centerY);
        paintGraph(gfx, graph);
        gfx.dispose();
        for (int i = 0; i < boxModes.size(); i++) {
            Rectangle box = ((SelectionMode) boxModes.get(i)).box;
            if (box != null) {
                g.setColor(Color.GRAY);
                g.drawRect(canvas.getX() + box.x, canvas.getY() + box.y, box.width, box.height);
            }
        }
    }

    /** Edge visuals first, so node visuals end up on top. */
    static void paintGraph(Graphics2D gfx, BaseRenderer graph) {
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            graph.getEdgeLabels(ec.edge()).paint(gfx);
        }
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            graph.getNodeFlags(nc.node()).paint(gfx);
        }
    }
}

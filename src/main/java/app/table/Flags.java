package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.graph.GraphNode;

/**
 * Visual of a node: its box (kept by the graph), its labels, a marked state and whether it is
 * shown.
 */
public class Flags {
    /** Switch of optional steps; it stays off. */
    static boolean enabled;

    final BaseRenderer graph;
    final GraphNode node;
    final List labels = new ArrayList();
    /** PaddedLabelModel ports of this visual. */
    final List ports = new ArrayList();
    boolean visible = true;
    boolean flag;

    Flags(BaseRenderer graph, GraphNode node) {
        this.graph = graph;
        this.node = node;
    }

    public double getX() {
        return graph.getX(node);
    }

    public double getY() {
        return graph.getY(node);
    }

    public double getWidth() {
        return graph.getWidth(node);
    }

    public double getHeight() {
        return graph.getHeight(node);
    }

    public void setWidth(double width) {
        graph.setSize(node, width, getHeight());
    }

    public void setHeight(double height) {
        graph.setSize(node, getWidth(), height);
    }

    /** Sets the marked state; a marked visual is painted highlighted. */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int labelCount() {
        return labels.size();
    }

    public LabelItem getLabel(int index) {
        return (LabelItem) labels.get(index);
    }

    public LabelItem addLabel(String text) {
        LabelItem label = new LabelItem(this, text);
        labels.add(label);
        return label;
    }

    /** Adds a port with the given text; the port of a node visual is placed at its node. */
    public PaddedLabelModel addPort(String text) {
        PaddedLabelModel port = new PaddedLabelModel();
        port.text = text;
        port.owner = node == null ? null : this;
        port.placement = 3;
        ports.add(port);
        return port;
    }

    Rectangle2D getBounds2D() {
        return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    boolean contains(double x, double y) {
        return getBounds2D().contains(x, y);
    }

    /** Adds the area this visual paints to r. */
    void addBounds(Rectangle2D r) {
        r.add(getBounds2D());
        for (int i = 0; i < labels.size(); i++) {
            r.add(getLabel(i).getBounds());
        }
        for (int i = 0; i < ports.size(); i++) {
            LabelModel port = (LabelModel) ports.get(i);
            r.add(new Rectangle2D.Double(port.x, port.y, port.width, port.height));
        }
    }

    public void paint(Graphics2D gfx) {
        if (!visible) {
            return;
        }
        RoundRectangle2D box = new RoundRectangle2D.Double(getX(), getY(), getWidth(), getHeight(), 8, 8);
        gfx.setColor(flag ? new Color(255, 200, 90) : new Color(200, 220, 255));
        gfx.fill(box);
        gfx.setColor(Color.DARK_GRAY);
        gfx.setStroke(new BasicStroke(flag ? 2 : 1));
        gfx.draw(box);
        paintLabels(gfx);
    }

    void paintLabels(Graphics2D gfx) {
        for (int i = 0; i < labels.size(); i++) {
            getLabel(i).paint(gfx);
        }
        for (int i = 0; i < ports.size(); i++) {
            ((LabelModel) ports.get(i)).paint(gfx);
        }
    }
}

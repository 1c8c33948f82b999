package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.geom.Point;
import app.graph.Edge;

/**
 * Visual of an edge: a line from the source end point through the bends to the target end point,
 * with an arrow where it meets the target's box, and its labels at the middle of the line.
 */
public class EdgeLabels extends Flags {
    final Edge edge;
    final List bends = new ArrayList();
    private boolean active = true;
    private final EdgeRouter router = new EdgeRouter();

    EdgeLabels(BaseRenderer graph, Edge edge) {
        super(graph, null);
        this.edge = edge;
    }

    /** A disabled edge is painted gray. */
    public void setEnabled(boolean enabled) {
        active = enabled;
    }

    EdgeRouter getRouter() {
        return router;
    }

    public BendItem addBend(double x, double y) {
        BendItem bend = new BendItem(this, x, y);
        bends.add(bend);
        return bend;
    }

    /** A copy of what can change on this visual: its bends, whether it is shown and enabled. */
    public Object getState() {
        return new State(this);
    }

    /** Sets the bends, the shown and the enabled state from a state of {@link #getState()}. */
    public void bind(Object state) {
        State s = (State) state;
        bends.clear();
        for (int i = 0; i < s.bends.length; i += 2) {
            addBend(s.bends[i], s.bends[i + 1]);
        }
        visible = s.visible;
        active = s.active;
    }

    static final class State {
        final EdgeLabels owner;
        final double[] bends;
        final boolean visible;
        final boolean active;

        State(EdgeLabels el) {
            owner = el;
            bends = new double[2 * el.bends.size()];
            for (int i = 0; i < el.bends.size(); i++) {
                bends[2 * i] = ((BendItem) el.bends.get(i)).x;
                bends[2 * i + 1] = ((BendItem) el.bends.get(i)).y;
            }
            visible = el.visible;
            active = el.active;
        }
    }

    /** The points of the line: source end, bends (where a drag has drafted them), target end. */
    Point2D[] points() {
        Point s = graph.getSourcePoint(edge), t = graph.getTargetPoint(edge);
        Point2D[] p = new Point2D[bends.size() + 2];
        p[0] = new Point2D.Double(s.x, s.y);
        for (int i = 0; i < bends.size(); i++) {
            BendItem b = (BendItem) bends.get(i);
            p[i + 1] = b.draft == null ? new Point2D.Double(b.x, b.y) : new Point2D.Double(b.draft.bend.x, b.draft.bend.y);
        }
        p[p.length - 1] = new Point2D.Double(t.x, t.y);
        return p;
    }

    Rectangle2D getBounds2D() {
        Point2D[] p = points();
        Rectangle2D r = new Rectangle2D.Double(p[0].getX(), p[0].getY(), 0, 0);
        for (int i = 1; i < p.length; i++) {
            r.add(p[i]);
        }
        return r;
    }

    public double getX() {
        return getBounds2D().getX();
    }

    public double getY() {
        return getBounds2D().getY();
    }

    public double getWidth() {
        return getBounds2D().getWidth();
    }

    public double getHeight() {
        return getBounds2D().getHeight();
    }

    /** Distance from (x, y) to the line. */
    double distance(double x, double y) {
        Point2D[] p = points();
        double d = Double.MAX_VALUE;
        for (int i = 1; i < p.length; i++) {
            d = Math.min(d, Line2D.ptSegDist(p[i - 1].getX(), p[i - 1].getY(), p[i].getX(), p[i].getY(), x, y));
        }
        return d;
    }

    public void paint(Graphics2D gfx) {
        if (!visible) {
            return;
        }
        Point2D[] p = points();
        Path2D line = new Path2D.Double();
        line.moveTo(p[0].getX(), p[0].getY());
        for (int i = 1; i < p.length; i++) {
            line.lineTo(p[i].getX(), p[i].getY());
        }
        gfx.setColor(active ? (flag ? Color.ORANGE : Color.BLACK) : Color.LIGHT_GRAY);
        gfx.draw(line);
        // The arrow tip is where the last segment leaves the target's box, found by halving.
        Point2D from = p[p.length - 2], to = p[p.length - 1];
        Rectangle2D box = graph.getNodeFlags(edge.target()).getBounds2D();
        double lo = 0, hi = 1;
        for (int i = 0; i < 20; i++) {
            double mid = (lo + hi) / 2;
            if (box.contains(from.getX() + mid * (to.getX() - from.getX()), from.getY() + mid * (to.getY() - from.getY()))) {
                hi = mid;
            } else {
                lo = mid;
            }
        }
        double dx = to.getX() - from.getX(), dy = to.getY() - from.getY(), len = Math.hypot(dx, dy);
        if (len > 0) {
            double tx = from.getX() + lo * dx, ty = from.getY() + lo * dy, ux = 8 * dx / len, uy = 8 * dy / len;
            Path2D arrow = new Path2D.Double();
            arrow.moveTo(tx, ty);
            arrow.lineTo(tx - ux - uy / 2, ty - uy + ux / 2);
            arrow.lineTo(tx - ux + uy / 2, ty - uy - ux / 2);
            arrow.closePath();
            gfx.fill(arrow);
        }
        paintLabels(gfx);
    }
}

/*
 * Bundles scratch geometry objects, arrays and Swing components for rendering code so they can be
 * reused instead of allocated per call. The current method returns whatever the thread-local holds
 * for the calling thread; that thread-local is a ThreadLocalFactory created once in the static
 * initializer. Code using a buffer must not keep relying on a field across a call that may reuse
 * the same field.
 */
package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Per-thread set of reusable scratch objects.
 */
class RenderBuffers {
    static final ThreadLocal threadLocal;
    public final AffineTransform transform;
    public final float[] coords;
    public final JEditorPane editorPane;
    public final JLabel label;
    public final JPanel panel;
    public final Point2D.Double scratchPoint;
    public final Point2D.Double scratchPoint2;
    public final Point2D.Double scratchPoint3;
    public final Rectangle2D.Double scratchRect;
    public final Rectangle2D.Double scratchRect2;
    public final Line2D.Double scratchLine;
    public final Ellipse2D.Double scratchEllipse;
    public final double[] scratchValues;
    public final TextBounds labelBoundsA;
    public final TextBounds labelBoundsB;

    public static RenderBuffers current() {
        // Because the ThreadLocal is raw, the value is cast here, and anything other than a
        // RenderBuffers throws ClassCastException.
        return (RenderBuffers) threadLocal.get();
    }

    RenderBuffers() {
        this.transform = new AffineTransform();
        // Six floats is the array length PathIterator.currentSegment requires.
        this.coords = new float[6];
        this.editorPane = new JEditorPane("text/html", "");
        // the pane takes a label's font and text colour
        editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        this.label = new LabelComponent();
        this.panel = new JPanel();
        this.scratchPoint = new Point2D.Double();
        this.scratchPoint2 = new Point2D.Double();
        this.scratchPoint3 = new Point2D.Double();
        this.scratchRect = new Rectangle2D.Double();
        this.scratchRect2 = new Rectangle2D.Double();
        this.scratchLine = new Line2D.Double();
        this.scratchEllipse = new Ellipse2D.Double();
        this.scratchValues = new double[2];
        this.labelBoundsA = new TextBounds();
        this.labelBoundsB = new TextBounds();
    }

    static {
        threadLocal = new ThreadLocalFactory();
    }
}

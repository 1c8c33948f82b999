package app.table;

import java.awt.Graphics2D;

import layout.geom.GeometryShape;

/**
 * Gives the outline of a label as a node label or an edge label and paints it into a box.
 */
abstract class AbstractPainter {
    public abstract GeometryShape getNodeShape(LabelModel label);

    public abstract GeometryShape getEdgeShape(LabelModel label);

    public abstract void paintEdge(LabelModel label, Graphics2D g, double x, double y, double width, double height);

    public abstract void paintNode(LabelModel label, Graphics2D g, double x, double y, double width, double height);

    /**
     * A shape the painter does not give is the label's own box.
     */
    GeometryShape wrap(LabelModel label, GeometryShape shape) {
        return shape != null ? shape : label.getBounds();
    }
}

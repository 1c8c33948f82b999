package app.table;

import java.awt.Graphics2D;

import layout.geom.GeometryShape;

/**
 * Paints a label into a box and gives its outline as a node label or an edge label.
 */
public interface LabelPainter {
    GeometryShape nodeShape(LabelModel label);

    GeometryShape edgeShape(LabelModel label);

    void paintEdge(LabelModel label, Graphics2D g, double x, double y, double width, double height);

    void paintNode(LabelModel label, Graphics2D g, double x, double y, double width, double height);
}

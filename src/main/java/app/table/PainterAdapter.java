/*
 * Adapts a LabelPainter to AbstractPainter. The node and edge shape getters pass the painter's
 * shape through wrap together with the label. The two paint methods delegate with unchanged
 * arguments.
 */
package app.table;

import layout.geom.GeometryShape;
import java.awt.Graphics2D;

class PainterAdapter extends AbstractPainter {
    private final LabelPainter painter;

    PainterAdapter(LabelPainter painter) {
        this.painter = painter;
    }

    @Override
    public GeometryShape getNodeShape(LabelModel label) {
        return wrap(label, painter.nodeShape(label));
    }

    @Override
    public GeometryShape getEdgeShape(LabelModel label) {
        return wrap(label, painter.edgeShape(label));
    }

    @Override
    public void paintEdge(LabelModel model, Graphics2D gfx, double x, double y, double width, double height) {
        painter.paintEdge(model, gfx, x, y, width, height);
    }

    @Override
    public void paintNode(LabelModel model, Graphics2D gfx, double x, double y, double width, double height) {
        painter.paintNode(model, gfx, x, y, width, height);
    }
}

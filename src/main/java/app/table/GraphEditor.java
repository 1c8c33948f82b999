package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import app.graph.Edge;
import app.graph.ItemCursor;
import app.graph.GraphNode;

/**
 * Editing controller of a GraphComponent. A click on a node (mode 1) or an edge (mode 2) selects
 * it: the selection is added to the editor and committed, which marks the item's visual. While a
 * drag is within 20 pixels of the canvas's border, the view scrolls and the drag is replayed.
 */
public class GraphEditor extends MouseAdapter {
    private static boolean legacyMouseEvents;

    GraphComponent view;
    /** 1 selects nodes, 2 edges. */
    int mode = 1;
    boolean editable = true;
    final List nodes = new ArrayList();
    final List edges = new ArrayList();
    private final SelectionHandler selection = new SelectionHandler(this);
    private final PanDispatcher pan = new PanDispatcher(this);
    final Timer scroller = new Timer(40, pan);

    public GraphEditor(GraphComponent view) {
        this.view = view;
        view.getCanvasComponent().addMouseListener(this);
        view.getCanvasComponent().addMouseMotionListener(this);
    }

    static boolean isLegacyMouseEvents() {
        return legacyMouseEvents;
    }

    static void setLegacyMouseEvents(boolean legacy) {
        legacyMouseEvents = legacy;
    }

    boolean isEditable() {
        return editable;
    }

    /** 1 selects nodes on a click, 2 edges. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Not editable, a selection takes all nodes (or edges) of the graph. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    void addNode(GraphNode node) {
        nodes.add(node);
    }

    void addEdge(Edge edge) {
        edges.add(edge);
    }

    void clearNodes() {
        nodes.clear();
    }

    void clearEdges() {
        edges.clear();
    }

    /** Marks the visuals of the added nodes and edges. */
    void commit() {
        for (int i = 0; i < nodes.size(); i++) {
            view.getGraph().getNodeFlags((GraphNode) nodes.get(i)).setFlag(true);
        }
        for (int i = 0; i < edges.size(); i++) {
            view.getGraph().getEdgeLabels((Edge) edges.get(i)).setFlag(true);
        }
        view.updateView();
    }

    public void mouseClicked(MouseEvent e) {
        ItemCursor hit = view.getHitsAt(view.toWorldX(e.getX()), view.toWorldY(e.getY()), mode, true).items();
        if (hit.ok()) {
            selection.onGraph2DSelectionEvent(new SelectionEvent(view.getGraph(), hit.current()));
        }
    }

    public void mouseDragged(MouseEvent e) {
        int w = view.getCanvasComponent().getWidth(), h = view.getCanvasComponent().getHeight();
        pan.dx = e.getX() < 20 ? e.getX() - 20 : Math.max(0, e.getX() - (w - 20));
        pan.dy = e.getY() < 20 ? e.getY() - 20 : Math.max(0, e.getY() - (h - 20));
        pan.lastMouseEvent = e;
        if (pan.dx != 0 || pan.dy != 0) {
            scroller.start();
        } else {
            scroller.stop();
        }
    }

    public void mouseReleased(MouseEvent e) {
        scroller.stop();
        pan.lastMouseEvent = null;
    }
}

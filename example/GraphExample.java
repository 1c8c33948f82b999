package example;

import app.graph.GraphNode;
import app.table.AreaZoomMode;
import app.table.BaseRenderer;
import app.table.GraphComponent;
import app.table.TooltipMouseHandler;
import layout.stages.StageLayouter;
import layout.tools.BooleanValue;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Builds a small graph, lays it out and shows it in a window. */
public class GraphExample {
    public static void main(String[] args) {
        BaseRenderer graph = new BaseRenderer();
        GraphNode[] nodes = new GraphNode[5];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = graph.createNode();
            graph.setSize(nodes[i], 60, 30);
            // the node's first label is painted and shown as its tooltip
            graph.getNodeFlags(nodes[i]).addLabel("Node " + i);
        }
        graph.createEdge(nodes[0], nodes[1]);
        graph.createEdge(nodes[0], nodes[2]);
        graph.createEdge(nodes[1], nodes[3]);
        graph.createEdge(nodes[2], nodes[3]);
        graph.createEdge(nodes[3], nodes[4]);

        // the third argument selects the edges hidden during the layout: none
        new StageLayouter().layout(graph, null, BooleanValue.of(Boolean.FALSE));

        SwingUtilities.invokeLater(() -> {
            GraphComponent view = new GraphComponent(graph);
            view.addViewMode(new AreaZoomMode());
            view.addViewMode(new TooltipMouseHandler());
            JFrame frame = new JFrame("Graph example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(view);
            frame.pack();
            frame.setVisible(true);
            view.fitContent(false);
        });
    }
}

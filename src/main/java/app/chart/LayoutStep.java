package app.chart;

import layout.stages.LayoutGraph;
import layout.stages.Stage;

/** Abstract interface for a layout step function.
  */
public interface LayoutStep {
    /**
     * Runs one layout step on the graph with the given stage, context and options.
     */
    void apply(LayoutGraph graph, Stage stage, LayoutContext context,
        Options options);
}

package layout.stages;

import app.graph.AttributeValues;

/**
 * Callback that runs a layout on a graph using two data providers.
 * @see StageLayouter
 */
public interface LayoutCallback
{
    /**
     * Runs the layout on the provided graph.
     * @param graph the graph to be laid out
     * @param nodeGroups the first data provider
     * @param edges the second data provider
     */
    public void apply(LayoutGraph graph, AttributeValues nodeGroups, AttributeValues edges);
}

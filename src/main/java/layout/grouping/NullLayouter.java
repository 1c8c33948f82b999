package layout.grouping;

import layout.stages.LayoutAlgorithm;
import layout.stages.LayoutGraph;

class NullLayouter implements LayoutAlgorithm {
    /**
     * It accepts any graph and leaves it unchanged.
     */
    NullLayouter() {
    }

    /**
     * @see layout.stages.LayoutAlgorithm#canLayout(layout.stages.LayoutGraph)
     */
    public boolean canLayout(final LayoutGraph graph) {
        return true;
    }

    /**
     * @see layout.stages.LayoutAlgorithm#doLayout(layout.stages.LayoutGraph)
     */
    public void doLayout(final LayoutGraph graph) {
    }

}

package layout.grouping;

import layout.stages.LayoutAlgorithm;
import layout.stages.LayoutGraph;

class NullLayouter implements LayoutAlgorithm {
    /**
     * No instances from outside this class. It accepts any graph and leaves it unchanged.
     */
    private NullLayouter() {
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

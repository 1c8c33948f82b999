package layout.grouping;

import app.graph.Node2;

interface GroupAction {
    /**
     * test may record state as well as decide. FixedGroupHandler collects fixed groups here.
     */
    boolean test(Node2 group);

    void apply(Node2 group);
}

package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse mode that is told the world point under the mouse and finds the items there. Install it
 * with {@link GraphComponent#addViewMode(TooltipBase)}.
 */
public class TooltipBase extends MouseAdapter {
    /** The view this mode works on. */
    protected GraphComponent view;
    /** The items found by the last pick. */
    HitSet hits = new HitSet();

    /** The items of all types at the world point; they become the current hits. */
    protected HitSet pickAt(double x, double y) {
        HitSet found = view.getHitsAt(x, y, -1, false);
        updateHits(found);
        return found;
    }

    void updateHits(HitSet hits) {
        this.hits = hits;
    }

    protected BaseRenderer getGraph() {
        return view.getGraph();
    }

    /** Called with the world point under the mouse. */
    public void mouseMoved(double x, double y) {
        pickAt(x, y);
    }

    public void mouseMoved(MouseEvent e) {
        mouseMoved(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
    }
}

package app.table;

import javax.swing.event.HyperlinkListener;

/**
 * A label painter whose labels can hold hyperlinks.
 */
public interface HyperlinkCapable {
    /**
     * Reports entering, leaving and clicking a link of the label under the pointer to the listener.
     */
    void updateHyperlinks(LabelModel label, PointerEventInfo pointer, HyperlinkListener listener);
}

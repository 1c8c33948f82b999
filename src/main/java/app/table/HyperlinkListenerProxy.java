package app.table;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Passes an editor pane's hyperlink events on as {@link LinkEvent}s from the pointer's source,
 * with the label attached.
 */
final class HyperlinkListenerProxy implements HyperlinkListener {
    private final HyperlinkListener listener;
    private final PointerEventInfo pointer;
    private final LabelModel label;

    HyperlinkListenerProxy(HtmlLabelRenderer renderer, HyperlinkListener listener, PointerEventInfo pointer,
            LabelModel label) {
        this.listener = listener;
        this.pointer = pointer;
        this.label = label;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        listener.hyperlinkUpdate(new LinkEvent(pointer.getSource(), e.getEventType(), e.getURL(),
                e.getDescription(), e.getSourceElement(), label));
    }
}

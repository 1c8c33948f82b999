package app.table;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Element;

/**
 * A hyperlink event that also carries the label holding the link.
 */
public class LinkEvent extends HyperlinkEvent {
    private final LabelModel label;

    public LinkEvent(Object source, EventType type, URL url, String description, Element element,
            LabelModel label) {
        super(source, type, url, description, element);
        this.label = label;
    }

    public LabelModel getLabel() {
        return label;
    }
}

/*
 * Carries one item and its writer to a handler; the handled flag starts false and is the handler's
 * way to report that it took the item.
 */
package app.io.graphml.output;

/**
 * Hands one item and the writer to a {@link SerializationHandler}.
 */
public class SerializationEvent {
    private final Object item;
    private final XmlWriter writer;
    private boolean handled;

    public SerializationEvent(Object item, XmlWriter writer) {
        this.item = item;
        this.writer = writer;
    }

    public Object getItem() {
        return item;
    }

    public XmlWriter getWriter() {
        return writer;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}

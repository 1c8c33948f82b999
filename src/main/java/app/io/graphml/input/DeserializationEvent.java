package app.io.graphml.input;

import org.w3c.dom.Node;

/**
 * Hands one XML node to a {@link DeserializationHandler}; a null result means not handled.
 * The node must come from a namespace-aware DOM.
 */
public class DeserializationEvent {
    private final Node xmlNode;
    private Object result;

    public DeserializationEvent(Node xmlNode) {
        this.xmlNode = xmlNode;
    }

    public Node getXmlNode() {
        return xmlNode;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}

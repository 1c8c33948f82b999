package app.io.graphml.input;

/**
 * Turns an XML node into an object; a handler leaves the result unset for nodes it does not know.
 */
public interface DeserializationHandler {
    void read(DeserializationEvent event) throws GraphMLParseException;
}

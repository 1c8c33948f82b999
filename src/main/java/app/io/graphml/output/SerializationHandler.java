package app.io.graphml.output;

/**
 * Writes an item as XML; a handler leaves items it does not know unhandled.
 */
public interface SerializationHandler {
    void write(SerializationEvent event) throws GraphMLWriteException;
}

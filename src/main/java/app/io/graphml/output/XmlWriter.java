/*
 * Wraps each XMLStreamException in a GraphMLWriteException, so callers deal with one checked
 * exception, and turns numbers into attribute text through the JDK's decimal formatting.
 */
package app.io.graphml.output;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes elements and attributes through a JDK stream writer, which the caller creates and flushes.
 */
public class XmlWriter {
    private final XMLStreamWriter out;

    public XmlWriter(XMLStreamWriter out) {
        this.out = out;
    }

    /**
     * A namespace without a bound prefix becomes the element's default namespace.
     */
    public void writeStartElement(String localName, String namespaceURI) throws GraphMLWriteException {
        try {
            // getPrefix gives null when no prefix is bound to the namespace in the current scope.
            String prefix = out.getPrefix(namespaceURI);
            out.writeStartElement(prefix == null ? "" : prefix, localName, namespaceURI);
            if (prefix == null) {
                // This must come directly after writeStartElement, since namespace declarations
                // can only be written while the start tag is still open.
                out.writeDefaultNamespace(namespaceURI);
            }
        } catch (XMLStreamException e) {
            throw new GraphMLWriteException(e);
        }
    }

    public void writeAttribute(String name, double value) throws GraphMLWriteException {
        // Double.toString writes 0.5 as "0.5" and 1e7 as "1.0E7".
        writeAttribute(name, Double.toString(value));
    }

    public void writeAttribute(String name, int value) throws GraphMLWriteException {
        writeAttribute(name, Integer.toString(value));
    }

    private void writeAttribute(String name, String value) throws GraphMLWriteException {
        try {
            out.writeAttribute(name, value);
        } catch (XMLStreamException e) {
            throw new GraphMLWriteException(e);
        }
    }

    public void writeEndElement() throws GraphMLWriteException {
        try {
            // Closes the element opened last, so calls must pair with writeStartElement.
            out.writeEndElement();
        } catch (XMLStreamException e) {
            throw new GraphMLWriteException(e);
        }
    }
}

/*
 * A checked write failure that wraps the underlying cause it reports.
 */
package app.io.graphml.output;

public class GraphMLWriteException extends Exception {
    public GraphMLWriteException(Throwable cause) {
        super(cause);
    }
}

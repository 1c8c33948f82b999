/*
 * A checked failure that a deserialization handler may throw while reading GraphML.
 */
package app.io.graphml.input;

public class GraphMLParseException extends Exception {
}

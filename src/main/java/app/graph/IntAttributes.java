/*
 * Keyed values read through AttributeValues; declares nothing of its own.
 */
package app.graph;

public interface IntAttributes extends AttributeValues {
}

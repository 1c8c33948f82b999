/*
 * Read-only keyed values under an edge-data name; adds no methods.
 */
package app.graph;

public interface EdgeDataMap extends AttributeValues {
}

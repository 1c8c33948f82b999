package app.sweep;

import app.graph.AttributeValues;

/**
 * Stands in for the node-id map while a {@link Binding} is bound: a node's id is the layer's
 * value where the layer has one, else the original map's.
 */
class BindingListener implements AttributeValues {
	private final Binding binding;
	private final AttributeValues layer;

	BindingListener(Binding binding, AttributeValues layer) {
		this.binding = binding;
		this.layer = layer;
	}

	public Object get(Object node) {
		Object id = layer.get(node);
		return id != null ? id : binding.original.get(node);
	}
}

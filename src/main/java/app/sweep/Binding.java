/*
 * Swaps the graph's node-id values for a BindingListener built from this object and a layer, and
 * unbind puts the saved values back.
 */
package app.sweep;

import app.graph.AttributeValues;
import layout.stages.LayoutGraph;
import layout.grouping.GroupingKeys;

class Binding {
    AttributeValues original;

    void bind(LayoutGraph graph, AttributeValues layer)
	{
    	original = graph.get(GroupingKeys.NODE_ID_KEY);
    	if (original != null)
    	{
    		BindingListener  bl = new BindingListener(this, layer);
    		graph.put(GroupingKeys.NODE_ID_KEY, bl);
		}
	}

	void unbind(LayoutGraph graph)
	{
		if (original != null)	graph.put(GroupingKeys.NODE_ID_KEY, original);
	}
}

/*
 * Wraps a graph and its attribute values as an AttributeValues whose get hands back one shared
 * IndexedAccessor keyed by the requested object, while the typed getters return fixed false or
 * zero. The GraphModel, GraphView and GraphSnapshot constructors pass one object as both graph and
 * values, and package code reads both back through the static accessors.
 */
package app.chart;

import app.graph.AttributeValues;
import app.graph.Graph;
import app.graph.GraphModel;
import app.graph.GraphSnapshot;
import app.graph.GraphView;

public class DelegatingPropertyMap implements AttributeValues
{
    private AttributeValues delegate;
    private Graph graph;
    private IndexedAccessor view;

    public DelegatingPropertyMap(GraphModel g)
    {
        this(g, g);
    }

    public DelegatingPropertyMap(GraphView g)
    {
        this(g, g);
    }

    public DelegatingPropertyMap(GraphSnapshot g)
    {
        this(g, g);
    }

    public DelegatingPropertyMap(Graph graph, AttributeValues values)
    {
        view = new IndexedAccessor(this);
        delegate = values;
        this.graph = graph;
    }

    public Object get(Object obj)
    {
        // No new object is made per call: the single accessor's key is overwritten, so a reference
        // returned earlier now reads the latest key.
        view.key = obj;
        return view;
    }

    public boolean getBool(Object obj)
    {
        return false;
    }

    public double getDouble(Object obj)
    {
        return 0.0D;
    }

    public int getInt(Object obj)
    {
        return 0;
    }

    static AttributeValues getDelegate(DelegatingPropertyMap map)
    {
        return map.delegate;
    }

    static Graph getGraph(DelegatingPropertyMap map)
    {
        return map.graph;
    }
}

/*
 * Supplies an edge route record with no content: kind 6, null node, edge, source and target
 * collections, payload, user data, value and settings, false for every flag, and two fixed port
 * specs. Setters and applyResult ignore their input, so the object never changes, and PortPlacer's
 * port check treats its null collections as having no ports.
 */
package app.chart;

import app.graph.Edge;
import app.graph.GraphNode;
import layout.stages.PortConstraintSpec;
import java.util.Collection;

class EmptyEdgeLayout implements EdgeRouteData
{
    /**
     * Created once and shared by all instances, so every caller receives the same spec objects.
     */
    private static final PortConstraintSpec ALT_RESULT = PortConstraintSpec.create((byte)2);
    private static final PortConstraintSpec DEFAULT_RESULT = PortConstraintSpec.create((byte)1);

    public byte getKind()
    {
        return 6;
    }

    public GraphNode getNode()
    {
        return null;
    }

    public Edge getEdge()
    {
        return null;
    }

    public PortConstraintSpec getAltResult()
    {
        return EmptyEdgeLayout.ALT_RESULT;
    }

    public Collection getSources()
    {
        return null;
    }

    public PortConstraintSpec getDefaultResult()
    {
        return EmptyEdgeLayout.DEFAULT_RESULT;
    }

    public Collection getTargets()
    {
        return null;
    }

    public Object getPayload()
    {
        return null;
    }

    public Object getUserData()
    {
        return null;
    }

    public Object getValue()
    {
        return null;
    }

    public boolean isHidden()
    {
        return false;
    }

    public boolean isFixed()
    {
        return false;
    }

    /**
     * Both arguments are ignored and the same unchanged instance is returned.
     */
    public EdgeRouteInfo applyResult(boolean flag, PortConstraintSpec result)
    {
        return this;
    }

    public RoutingSettings getSettings()
    {
        return null;
    }

    public void setHidden(boolean flag)
    {
    }

    public boolean isSelected()
    {
        return false;
    }

    public void setFixed(boolean flag)
    {
    }
}

package app.chart;

import app.geom.Offset;
import app.graph.Adjacency;
import app.graph.Edge;
import app.graph.Label;
import app.layout.LabelStyle;
import layout.stages.NodeBox;

/** A node record that keeps a list of cells for its edges and
  * lazily created offsets for the four sides of the node.
  */
class ShapeNode extends NodeBase implements LabelHolder {
    // Origin object for the node.
    final Origin origin;
    // Layout style.
    final LabelStyle style;
    // Cells for the edges, created on demand.
    Adjacency labels;
    // Offsets for the four sides, created on demand.
    Offset[] caps;

    /** Creates a new record for a graph node.
      * @param origin is the origin, or null for the default origin.
      * @param style is the layout label style information.
      */
    ShapeNode(ShapeGraph graph, Owner owner, Origin origin, LabelStyle style) {
        super(graph, owner);
        // A null origin is replaced here, so getOrigin never returns null.
        this.origin = (origin == null) ? Origin.DEFAULT : origin;
        this.style = style;
    }
    @Override
    public Origin getOrigin() {
        return origin;
    }
    @Override
    public byte getKindCode() {
        // ShapeNode reports 0, NodeBinding 1 and NodeRecord 2.
        return NodeRecord.KIND_PLAIN;
    }
    @Override
    public Label getLabelValue() {
        return (labels == null) ? null : labels.firstCell();
    }
    @Override
    public Label labelFor(Edge edge) {
        // The adjacency is created on the first labelFor call.
        if (labels == null) {
            labels = new Adjacency();
        }
        return labels.append(edge);
    }
    @Override
    public void removeLabel(Label label) {
        // Requires an earlier labelFor call, since labels is only created there. Unlike
        // NodeRecord, the list is kept even when it becomes empty.
        labels.removeCell(label);
    }
    @Override
    public int getLabelCount() {
        return (labels == null) ? 0 : labels.size();
    }

    @Override
    public Offset capFor(int index,
        NodeBox extent) {
        // Each side's offset is built once, from the first extent passed, and cached. Later calls
        // ignore extent. Index must be 0..3.
        if (caps == null) {
            caps = new Offset[4];
        }
        if (caps[index] == null) {
            // Sides 0 and 2 span the width and sides 1 and 3 the height. The third value is 0 for
            // sides 0 and 3, the width for side 1 and the height for side 2.
            switch (index) {
            case 0: caps[index] = new Offset(0.0, extent.getWidth(), 0.0); break;
            case 1: caps[index] = new Offset(0.0, extent.getHeight(), extent.getWidth()); break;
            case 2: caps[index] = new Offset(0.0, extent.getWidth(), extent.getHeight()); break;
            case 3: caps[index] = new Offset(0.0, extent.getHeight(), 0.0); break;
            }
        }     
        return caps[index];
    }
    @Override
    public Offset peekCap(int index) {
        // Reads the cache without building anything; null if that side's cap was never requested.
        return (caps == null) ? null : caps[index];
    }
    @Override
    public LabelStyle getStyle() {
        return style;
    }
}

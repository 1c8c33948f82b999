/*
 * Cell editor contract that supplies the component used to edit a node's value inside a graph
 * component.
 */
package app.table;

import javax.swing.CellEditor;
import javax.swing.JComponent;

public interface NodeCellEditor extends CellEditor {
    public JComponent getNodeCellEditorComponent(GraphComponent host, Flags node, Object value, boolean isSelected);
}

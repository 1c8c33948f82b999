package layout.stages;

/**
 * Gives the box of a node.
 */
public interface NodeSizeProvider
{
  NodeBox getNodeBox(Object node);
}

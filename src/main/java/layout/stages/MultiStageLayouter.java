package layout.stages;

import app.graph.AttributeMap;
import app.graph.AttributeValues;
import app.graph.AttributedGraph;
import layout.stages.group.GroupStage;
import layout.grouping.GroupingKeys;
import layout.stages.grouping.PortStage;
import layout.tools.BooleanValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Layouter that embeds its core layout in a chain of stages.
 * <p>
 * The chain is built anew for every layout call. Each stage delegates to the
 * part of the chain built before it. The pre stages come first, then the
 * enabled built-in stages (orientation, label, layout, group, edge route,
 * node and port stage) and finally the post stages.
 * </p>
 * <p>
 * Before the chain runs, the sizes of all nodes are checked. Nodes with
 * zero width or height are rejected with an {@link IllegalArgumentException}.
 * </p>
 * @see Stage
 */
public abstract class MultiStageLayouter implements LayoutAlgorithm
{
  //
  // --------------------------- FIELDS -------------------------------------
  //

  /**
   * Attribute key that marks a graph whose node sizes have already been checked.
   * @see #doLayout(LayoutGraph)
   */
  private static final String nodeSizeCheckedKey = "y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY";

  /**
   * Stage used when labeling is enabled.
   * @see LabelStage
   */
  private Stage labelStage;

  /**
   * Stage used when partitioning is enabled.
   * @see OrientationStage
   */
  private Stage orientationStage;

  /**
   * Stage used when routing is enabled (default: a {@link DefaultLayouter}).
   * @see #setEdgeRouteStage
   */
  private Stage edgeRouteStage;

  /**
   * Stage used when sizing is enabled.
   */
  private Stage nodeStage;

  /** Stage used when orientation is enabled. */
  private Stage layoutStage;

  /** Stage used when ports are enabled. */
  private Stage portStage;

  /** Stage used when grouping is enabled. */
  private Stage groupStage;

  //
  //
  // ---------------- flags for separate sub steps ------------------
  //
  //

  /** Enables the orientation stage. */
  boolean partitioningEnabled = true;

  /** Enables the label stage. */
  boolean labelingEnabled = true;

  /** Enables the edge route stage. */
  boolean routingEnabled = true;

  /** Enables the node stage. */
  boolean sizingEnabled = false;

  /** Enables the layout stage. */
  boolean orientationEnabled = true;

  /** Enables the group stage. */
  boolean groupingEnabled = false;

  /** Enables the port stage. */
  boolean portEnabled = true;

  /**
   * List of stages that are put in the chain after the built-in stages.
   * <p>
   * The respective stages can be added via
   * {@link #addPostStage(Stage)}.
   * </p>
   * @see #addPostStage
   */
  List postStages;

  /**
   * List of stages that are put in the chain before the built-in stages,
   * directly around the <em>core</em> layout.
   * <p>
   * The respective stages can be added via
   * {@link #addPreStage(Stage)}.
   * </p>
   * @see #addPreStage
   */
  List preStages;

  /**
   * Creates a new instance with the default stages.
   * @see #setEdgeRouteStage(Stage)
   */
  public MultiStageLayouter()
  {
    // Both lists keep stages in the order they were added. The capacity of 5 is only a starting
    // size, not a limit.
    postStages = new ArrayList(5);
    preStages = new ArrayList(5);

    labelStage = new LabelStage();
    orientationStage = new OrientationStage();
    edgeRouteStage = new DefaultLayouter();
    nodeStage = new NodeStage();
    layoutStage = new OrientedLayoutStage();
    groupStage = new GroupStage();
    ((GroupStage) groupStage).setSeed(0L);
    portStage = new PortStage();
  }

  /**
   * Performs the core layout on the given graph.
   * @param graph the graph to be laid out
   */
  protected abstract void layoutCore(LayoutGraph graph);

  /**
   * This method informs you if this algorithm can be applied to the specified data.
   * @param graph the graph that contains the data
   * @return {@code true} if this algorithm can be applied to the given
   * graph and its properties; {@code false} otherwise
   */
  protected abstract boolean acceptsGraph(LayoutGraph graph);

  //
  // --------------------------------- INTERFACE ISSUES -------------------------
  // ----------------------------------------------------------------------------------
  //

  /**
   * Checks all nodes in the graph whether their size is zero or not.
   * An {@link IllegalArgumentException} is thrown in case at least
   * one node has a width or height of zero.
   *
   * @precondition graph != null
   */
  private void checkNodeSizes(LayoutGraph graph)
  {
    // The graph acts as both the attributed graph and the node size provider.
    checkAllNodes(graph, graph);
  }

  /**
   * Checks whether the sizes of the nodes are accepted by the layouter.
   * Accepted nodes have a width and height different from zero.
   * Group nodes are checked with {@link #checkGroupNodeSize(NodeSizeProvider, Object)},
   * all other nodes with {@link #checkNodeSize(NodeSizeProvider, Object)}.
   * @param sizes A provider for all node width/height informations.
   * @throws IllegalArgumentException Some node has zero width/height.
   */
  private void checkAllNodes(AttributedGraph graph, NodeSizeProvider sizes)
  {
    // Without a group attribute a constant false value is used, so every node goes through
    // checkNodeSize.
    AttributeValues av = graph.getAttribute(GroupingKeys.GROUP_KEY);
    if(av == null)
      av = BooleanValue.of(Boolean.FALSE);
    
    // The first node with a zero size ends the check with an exception. An empty graph always
    // passes.
    for (Iterator nit = graph.nodeIterator(); nit.hasNext();)
    {
      Object n = nit.next();
      if(!av.getBool(n))
        checkNodeSize(sizes, n);
      else
        checkGroupNodeSize(sizes, n);
    }
  }

  /**
   * Checks a single node.
   * @throws IllegalArgumentException
   *   Thrown if the node has a width or height of zero.
   */
  protected void checkNodeSize(NodeSizeProvider sizes, Object n) throws IllegalArgumentException
  {
    NodeBox node = sizes.getNodeBox(n);
    // Only an exact zero is rejected. Negative or very small sizes pass this check.
    if (node.getWidth() == 0 || node.getHeight() == 0)
    {
      throw new IllegalArgumentException(
          "Graph contains nodes with zero width/height: Please enlarge those nodes manually or by using MinNodeSizeStage.");
    }
  }

  /**
  * Checks a single group node.
  * @throws IllegalArgumentException
  *   Thrown if the node has a width or height of zero.
  */
 protected void checkGroupNodeSize(NodeSizeProvider sizes, Object n) throws IllegalArgumentException
 {
   NodeBox node = sizes.getNodeBox(n);
   if (node.getWidth() == 0 || node.getHeight() == 0)
   {
     throw new IllegalArgumentException(
         "Graph contains group nodes with zero width/height: Please enlarge those nodes manually or by using MinNodeSizeStage.");
   }
 }

  /**
   * Adds the specified stage to the list of post stages.
   * @param stage the stage to be added after the built-in stages
   * @see #addPreStage(Stage)
   */
  public void addPostStage(Stage stage)
  {
    // Post stages are wrapped in the order they were added, so the last one added runs first of
    // all.
    postStages.add(stage);
  }

  /**
   * Adds the specified stage to the list of pre stages, which are
   * placed directly around the <em>core</em> layout.
   * @param stage the stage to be added before the built-in stages
   * @see #addPostStage(Stage)
   */
  public void addPreStage(Stage stage)
  {
    // Pre stages are wrapped from the end of the list, so the last one added sits directly around
    // the core layout. The first one added is the outermost of the pre stages.
    preStages.add(stage);
  }

  /**
   * Removes the specified stage from the lists of post and pre stages.
   * @param stage stage to be removed from the list of stages
   * @see #addPostStage(Stage)
   * @see #addPreStage(Stage)
   */
  public void removeStage(Stage stage)
  {
    // Only the first matching entry of each list is removed. A stage found in both lists is
    // removed from both.
    int index = postStages.indexOf(stage);
    if (index >= 0)
    {
      postStages.remove(index);
    }

    index = preStages.indexOf(stage);
    if (index >= 0)
    {
      preStages.remove(index);
    }
  }

  /**
   * Returns the group stage.
   */
  public Stage getGroupStage()
  {
    return groupStage;
  }

  /**
   * Sets the group stage.
   * @param stage
   *          The grouping stage.
   */
  public void setGroupStage(Stage stage)
  {
    groupStage = stage;
  }

  /**
   * Returns the label stage.
   */
  public Stage getLabelStage()
  {
    return labelStage;
  }

  /**
   * Sets the label stage.
   * @param stage The labeling stage.
   */
  public void setLabelStage(Stage stage)
  {
    labelStage = stage;
  }

  /**
   * Returns the orientation stage.
   */
  public Stage getOrientationStage()
  {
    return orientationStage;
  }

  /**
   * Sets the orientation stage.
   * @param stage The orientation stage.
   */
  public void setOrientationStage(Stage stage)
  {
    orientationStage = stage;
  }

  /**
   * Returns the edge route stage.
   */
  public Stage getEdgeRouteStage()
  {
    return edgeRouteStage;
  }

  /**
   * Sets the edge route stage.
   * @param stage The edge routing stage.
   */
  public void setEdgeRouteStage(Stage stage)
  {
    edgeRouteStage = stage;
  }

  /**
   * Returns the node stage.
   */
  public Stage getNodeStage()
  {
    return nodeStage;
  }

  /**
   * Sets the node stage.
   * @param stage The node stage.
   */
  public void setNodeStage(Stage stage)
  {
    nodeStage = stage;
  }

  /**
   * Returns the port stage.
   */
  public Stage getPortStage()
  {
    return portStage;
  }

  /**
   * Sets the port stage.
   * @param stage The port stage.
   */
  public void setPortStage(Stage stage)
  {
    portStage = stage;
  }

  /**
   * Returns the layout stage.
   */
  public Stage getLayoutStage()
  {
    return layoutStage;
  }

  /**
   * Sets the layout stage.
   * @param stage the stage that is used when orientation is enabled
   */
  public void setLayoutStage(Stage stage)
  {
    layoutStage = stage;
  }

  /**
   * Sets whether the layout stage is put in the chain.
   * @param value the new <code>orientationEnabled</code> value
   */
  public void setOrientationEnabled(boolean value)
  {
    orientationEnabled = value;
  }

  /**
   * Sets the orientation of the layout stage if it is an
   * {@link OrientedLayoutStage}; otherwise nothing happens.
   * @param orientation the new orientation, one of 0, 1, 2 or 3
   * @throws IllegalArgumentException if the value is not a valid orientation
   */
  public void setOrientation(byte orientation)
  {
    // For any other stage type the call does nothing, and even an invalid value is not rejected.
    if (layoutStage instanceof OrientedLayoutStage)
    {
      switch (orientation)
      {
      case 0:
      case 1:
      case 2:
      case 3:
        ((OrientedLayoutStage) layoutStage).setOrientation(orientation);
        break;

      default:
        throw new IllegalArgumentException("Invalid layout orientation value: " + orientation);
      }
    }
  }

  /**
   * Returns the orientation of the layout stage.
   * @return the orientation of the layout stage if it is an
   * {@link OrientedLayoutStage}; <code>0</code> otherwise
   */
  public byte getOrientation()
  {
    if (layoutStage instanceof OrientedLayoutStage)
    {
      return ((OrientedLayoutStage) layoutStage).getOrientation();
    }
    else
    {
      // A return of 0 cannot tell an OrientedLayoutStage with orientation 0 apart from a stage of
      // another type.
      return 0;
    }
  }

  /**
   * Returns whether the layout stage is put in the chain.
   * @return <code>true</code> if the layout stage is used;
   * <code>false</code> otherwise
   */
  public boolean isOrientationEnabled()
  {
    return orientationEnabled;
  }

  /**
   * Sets whether the label stage is put in the chain.
   * @param value <code>true</code> if labeling should be done;
   * <code>false</code> otherwise
   */
  public void setLabelingEnabled(boolean value)
  {
    labelingEnabled = value;
  }

  /**
   * Returns whether the label stage is put in the chain.
   * @return <code>true</code> if labeling will be done;
   * <code>false</code> otherwise.
   */
  public boolean isLabelingEnabled()
  {
    return labelingEnabled;
  }

  /**
   * Sets whether the group stage is put in the chain.
   * @param value <code>true</code> if grouping should be done;
   * <code>false</code> otherwise.
   */
  public void setGroupingEnabled(boolean value)
  {
    groupingEnabled = value;
  }

  /**
   * Returns whether the group stage is put in the chain.
   * @return <code>true</code> if grouping will be done;
   *         <code>false</code> otherwise.
   */
  public boolean isGroupingEnabled()
  {
    return groupingEnabled;
  }

  /**
   * Returns whether the port stage is put in the chain.
   * @return <code>true</code> if the port stage is used;
   *         <code>false</code> otherwise.
   */
  public boolean isPortEnabled()
  {
    return portEnabled;
  }

  /**
   * Sets whether the port stage is put in the chain.
   * @param value <code>true</code> if the port stage should be used;
   *              <code>false</code> otherwise.
   */
  public void setPortEnabled(boolean value)
  {
    portEnabled = value;
  }

  /**
   * Sets whether the edge route stage is put in the chain.
   * @param value <code>true</code> if edge routing should be done;
   * <code>false</code> otherwise.
   */
  public void setRoutingEnabled(boolean value)
  {
    routingEnabled = value;
  }

  /**
   * Returns whether the edge route stage is put in the chain.
   * @return <code>true</code> if edge routing will be done;
   * <code>false</code> otherwise.
   */
  public boolean isRoutingEnabled()
  {
    return routingEnabled;
  }

  /**
   * Sets whether the orientation stage is put in the chain.
   */
  public void setPartitioningEnabled(boolean value)
  {
    partitioningEnabled = value;
  }

  /**
   * Returns whether the orientation stage is put in the chain.
   */
  public boolean isPartitioningEnabled()
  {
    return partitioningEnabled;
  }

  /**
   * Sets whether the node stage is put in the chain.
   */
  public void setSizingEnabled(boolean value)
  {
    sizingEnabled = value;
  }

  /**
   * Returns whether the node stage is put in the chain.
   */
  public boolean isSizingEnabled()
  {
    return sizingEnabled;
  }

  /**
   * Disables all built-in stages in order to build an individual
   * staged layouter.
   */
  public void disableAllStages()
  {
    // Only the flags are cleared. The stage instances and the pre and post stage lists stay as
    // they are.
    sizingEnabled = false;
    partitioningEnabled = false;
    groupingEnabled = false;
    labelingEnabled = false;
    routingEnabled = false;
    orientationEnabled = false;
    portEnabled = false;
  }

  /**
   * Constructs the Chain of stages.
   */
  private LayoutAlgorithm buildStageChain()
  {
    // The chain is built from the inside out, and each enabled stage wraps the chain built so far.
    // With the default flags, the order from outermost to innermost is: post stages, port, edge
    // route, layout, label, orientation, pre stages, then the head.
    LayoutAlgorithm chain = new ChainHead(this);
    for (int i = preStages.size() - 1; i >= 0; --i)
    {
      Stage current = (Stage) preStages.get(i);
      current.setDelegate(chain);
      chain = current;
    }

    
    if(partitioningEnabled)
    {
      // The stage instances are shared between calls, and every build overwrites their delegate.
      orientationStage.setDelegate(chain);
      chain = orientationStage;
    }
   
    if(labelingEnabled)
    {
      labelStage.setDelegate(chain);
      chain = labelStage;
    }
    if(orientationEnabled)
    {
      layoutStage.setDelegate(chain);
      chain = layoutStage;
    }
    
    if(groupingEnabled)
    {
      if (groupStage instanceof GroupStage)
        ((GroupStage) groupStage).setLabelingEnabled(labelingEnabled);
      groupStage.setDelegate(chain);
      chain = groupStage;
    }
    if(routingEnabled)
    {
      edgeRouteStage.setDelegate(chain);
      chain = edgeRouteStage;
    }
    
    if(sizingEnabled)
    {
      nodeStage.setDelegate(chain);
      chain = nodeStage;
    }
    if(portEnabled)
    {
      portStage.setDelegate(chain);
      chain = portStage;
    }
    // Post stages are wrapped last, so they run before all built-in stages.
    for (int i = 0; i < postStages.size(); ++i)
    {
      Stage current = (Stage) postStages.get(i);
      current.setDelegate(chain);
      chain = current;
    }
    return chain;
  }

  //----------------------------------------------------------------------------
  //
  //   LAYOUT INTERFACE

  /**
   * Checks the node sizes unless the graph is already marked as checked,
   * then runs the chain of stages on the graph.
   * @param graph the graph to be processed
   */
  public void doLayout(LayoutGraph graph)
  {
    boolean performedCheck = false;
    // A graph that already carries the marker was checked by an enclosing call, so the check is
    // skipped here. Only the call that set the marker removes it again.
    if(graph.getAttribute(nodeSizeCheckedKey) == null)
    {
      checkNodeSizes(graph);
      // The marker is set before the chain runs, so layouts started from within the chain on the
      // same graph skip the check.
      graph.setAttribute(nodeSizeCheckedKey, BooleanValue.of(Boolean.TRUE));
      performedCheck = true;
    }
    
    LayoutAlgorithm runner = buildStageChain();
    try
    {
      runner.doLayout(graph);
    } finally
    {
      if(performedCheck)
        graph.removeAttribute(nodeSizeCheckedKey);
    }
  }

  /**
   * Checks the node sizes unless the graph is already marked as checked,
   * then runs the chain of stages on the graph and the given sizes.
   * @param graph The graph to be processed.
   * @param sizes The provider of the node sizes.
   */
  public void layoutChecked(AttributedGraph graph, NodeSizeProvider sizes)
  {
    // Marks the graph as checked so that nested calls skip the size check
    boolean performedCheck = false;
    if(graph.getAttribute(nodeSizeCheckedKey) == null)
    {
      checkAllNodes(graph, sizes);
      // A graph that is not an AttributeMap cannot carry the marker, so every call on it repeats
      // the check.
      if(graph instanceof AttributeMap)
      {
        ((AttributeMap)graph).setAttribute(nodeSizeCheckedKey, BooleanValue.of(Boolean.TRUE));
        performedCheck = true;
      }
    }
    
    ChainRunner runner = new ChainRunner(buildStageChain());
    try
    {
      runner.runWith(graph, sizes);
    } finally
    {
      if(performedCheck)
        ((AttributeMap)graph).removeAttribute(nodeSizeCheckedKey);
    }
  }

  /**
   * Runs the chain of stages on the graph, which also provides the node sizes.
   * @param graph The graph to be processed.
   * @return The node sizes resulting from the layout.
   */
  public NodeSizeProvider layoutGraph(LayoutGraph graph)
  {
    // The graph serves as its own node size provider.
    return layoutWithCheck(graph, graph);
  }

  /**
   * Checks the node sizes unless the graph is already marked as checked,
   * then runs the chain of stages on the graph and the given sizes.
   * @param graph The graph to be processed.
   * @param sizes The provider of the node sizes.
   * @return The node sizes resulting from the layout.
   */
  public NodeSizeProvider layoutWithCheck(AttributedGraph graph, NodeSizeProvider sizes)
  {
    boolean performedCheck = false;
    if(graph.getAttribute(nodeSizeCheckedKey) == null)
    {
      checkAllNodes(graph, sizes);
      if(graph instanceof AttributeMap)
      {
        ((AttributeMap)graph).setAttribute(nodeSizeCheckedKey, BooleanValue.of(Boolean.TRUE));
        performedCheck = true;
      }
    }
    
    ChainRunner runner = new ChainRunner(buildStageChain());
    try
    {
      return runner.run(graph, sizes);
    } finally
    {
      if(performedCheck)
        ((AttributeMap)graph).removeAttribute(nodeSizeCheckedKey);
    }
  }

  /**
   * This method informs you if this algorithm can be applied to the
   * specified data.
   * @param g the graph that contains the data
   * @return <code>false</code> if a node has a zero size; otherwise the
   * result of the chain of stages
   */
  public boolean canLayout(LayoutGraph g)
  {
    // This check never sets the marker. A zero-size node gives false here instead of an exception.
    if(g.getAttribute(nodeSizeCheckedKey) == null)
    {
      try
      {
        checkNodeSizes(g);
      } catch(IllegalArgumentException iae)
      {
        //Not Valid anymore ;-)
        return false;
      }
    }
    
    // Building the chain here also rewires the delegates of the shared stage instances.
    return buildStageChain().canLayout(g);
  }
}

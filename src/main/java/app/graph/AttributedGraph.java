package app.graph;

import java.util.Iterator;

/**
 * A graph read through its keyed data and its nodes.
 */
public interface AttributedGraph {
   AttributeValues getAttribute(Object key);

   /** The nodes, as objects. */
   Iterator nodeIterator();
}

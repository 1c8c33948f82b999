/*
 * Holds mutable per-edge sweep data: a mark, depth, weight, index, two untyped payloads and a
 * lazily built set of graph edges. Static helpers read and write the weight from elsewhere in the
 * package.
 */
package app.sweep;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeSet;
import app.table.RotatingLongKey;

class SweepEdge {

  public boolean marked;
  private EdgeSet edgeList;
  private Object data;
  private int depth;
  private double weight;
  private Object extra;
  private int index;
    
  public SweepEdge() {}


  public void setData(Object data) { this.data = data; }
  public Object getData() { return data; }

  public void setDepth(int depth) { this.depth = depth; }
    
  public int getDepth() { return depth; }

  public void decrementDepth() { this.depth--; }
  
  public void setIndex(int index) { this.index = index; }
  public int getIndex() { return index; }
  
  public void setExtra(Object extra) {
		this.extra = extra;
  }
  
  public Object getExtra() {
    return extra;
  }

  /**
   * The set is created on the first add, so an edge never given one keeps a null list.
   */
  public void addEdge(Edge e) {
    if (edgeList==null) edgeList = new EdgeSet();
    edgeList.add(e);
  }


  /**
   * Returns null, not an empty cursor, when addEdge was never called, so callers must check.
   */
  public EdgeCursor edges() {
    if (edgeList != null) return edgeList.cursor();
    else return null;
  }

  public void setWeight(double w) {
    weight = w;
  }
  public double getWeight() {
    return weight;
  }

  public void printEdges() {
    if (edgeList == null) {
      System.out.println("  no real edges here");
      return;
    }
    EdgeCursor c = edgeList.cursor();
    while (c.hasNext()) {
      System.out.println("  dec.edge() = "+c.current());
      c.advance();
    }
  }

	/**
	 * Returns the stored weight, so a caller can set and use it in one expression.
	 */
	static double setWeightOf(SweepEdge edge, double weight) {
		edge.weight = weight;
		return edge.weight;
	}
	
	static double getWeightOf(SweepEdge edge) {
		return edge.weight;
	}

	private static final long KEY
		= RotatingLongKey.createKey
			(-8319969943364220770L,5594140191331617147L,null).update(244455404829124L);
}

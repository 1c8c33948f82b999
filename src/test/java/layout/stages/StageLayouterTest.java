package layout.stages;

import static org.junit.Assert.*;

import app.geom.Point;
import app.graph.Edge;
import app.graph.GraphNode;
import layout.tools.BooleanValue;
import org.junit.Test;

public class StageLayouterTest
{
  private final LayoutGraph g = new LayoutGraph();

  private GraphNode node(double w, double h)
  {
    GraphNode n = g.createNode();
    g.setSize(n, w, h);
    return n;
  }

  @Test
  public void markedEdgesAreHiddenWhileTheLayouterRuns()
  {
    GraphNode a = node(40, 20), b = node(40, 20), c = node(40, 20);
    Edge ab = g.createEdge(a, b), ca = g.createEdge(c, a), bc = g.createEdge(b, c);
    g.removeEdge(bc);
    new StageLayouter().layout(g, null, x -> x == ca || x == bc);

    // only what was hidden for the layout comes back
    assertEquals(2, g.edgeCount());
    assertFalse(g.contains(bc));
    // without c -> a, a and c share the first layer; layers run left to right
    assertEquals(g.getCenterX(a), g.getCenterX(c), 0);
    assertEquals(g.getCenterY(a), g.getCenterY(b), 0);
    assertTrue(g.getX(b) >= g.getX(a) + 40 + DefaultLayouter.GAP);
    assertFalse(g.getNodeBounds(c).overlaps(g.getNodeBounds(a)));
    // only the edge that was in the graph got a path
    assertEquals(new Point(g.getX(a) + 40, g.getCenterY(a)), g.getSourcePoint(ab));
    assertEquals(g.getCenter(c), g.getSourcePoint(ca));
  }

  @Test
  public void cyclesAndSelfLoopsGetLayers()
  {
    GraphNode a = node(40, 20), b = node(30, 30);
    g.createEdge(a, b);
    g.createEdge(b, a);
    Edge loop = g.createEdge(a, a);
    StageLayouter layouter = new StageLayouter();
    layouter.setLayouter(new DefaultLayouter());
    layouter.layout(g, null, BooleanValue.of(Boolean.FALSE));

    assertTrue(g.getY(b) >= g.getY(a) + 20 + DefaultLayouter.GAP);
    assertEquals(g.getCenter(a), g.getTargetPoint(loop));
  }
}

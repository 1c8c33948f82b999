/*
 * Tests search helpers. It checks that PriorityHeap keeps the least key on top through adds, key
 * changes and removals, and that AdaptiveTimer reports a passed deadline. It also checks that
 * GroupBoundsCalculator widens the union of graph and groups by a margin and that NodePair orders
 * its two values.
 */
package app.route.penalty;

import static org.junit.Assert.*;

import app.geom.NodeLocation;
import app.graph.GraphNode;
import java.util.Arrays;
import java.util.Comparator;
import layout.stages.LayoutGraph;
import org.junit.Test;

public class SearchPartsTest {
  @Test
  public void heapKeepsTheLeastKeyOnTopUnderChanges() {
    // After each change the top follows the least key: three (3), then eight at 1, back to three
    // once eight becomes 9, then four, then five.
    PriorityHeap heap = new PriorityHeap(2, Comparator.naturalOrder());
    HeapEntry five = heap.add(5, "five");
    HeapEntry three = heap.add(3, "three");
    HeapEntry eight = heap.add(8, "eight");
    heap.add(4, "four");
    assertEquals("three", heap.peek().value);
    heap.setKey(eight, 1);
    assertEquals("eight", heap.peek().value);
    heap.setKey(eight, 9);
    assertEquals("three", heap.peek().value);
    heap.remove(three);
    assertEquals("four", heap.peek().value);
    heap.remove(heap.peek());
    assertSame(five, heap.peek());
    // five and eight remain.
    assertEquals(2, heap.getSize());
    heap.clear();
    assertTrue(heap.isEmpty());
    assertNull(heap.peek());
  }

  @Test
  public void timerReportsAPassedDeadlineAtItsCheck() {
    long now = System.currentTimeMillis();
    AdaptiveTimer late = new AdaptiveTimer(now - 1000, now - 1);
    // With start and deadline both in the past, the test expects no report at 49 but a report at
    // 50.
    assertFalse(late.isTimeUp(49));
    assertTrue(late.isTimeUp(50));
    assertFalse(new AdaptiveTimer(now, now + 60000).isTimeUp(50));
    // traced, with no time spent before the check, the next check still comes
    Flags.TRACE = true;
    try {
      // The loop repeats until a timer is built and checked within one millisecond, so no time
      // passes before the check. TRACE is a shared static flag, so it is reset in finally for the
      // other tests.
      do {
        now = System.currentTimeMillis();
        late = new AdaptiveTimer(now, now - 1);
        assertTrue(late.isTimeUp(50));
      } while (System.currentTimeMillis() != now);
      assertTrue(late.isTimeUp(550));
    } finally {
      Flags.TRACE = false;
    }
  }

  @Test
  public void routingAreaHoldsGraphAndGroupsWithAMargin() {
    LayoutGraph g = new LayoutGraph();
    GraphNode n = g.createNode();
    g.setSize(n, 50, 40);
    GroupBoundsCalculator calc = new GroupBoundsCalculator(null, new PackageMarker());
    NodeLocation area = calc.unionBounds(g, Arrays.asList(new RouteGroup(new NodeLocation(60, 0, 10, 10))));
    // The node spans 0 to 50 by 0 to 40 and the group reaches x 70, so the 70 by 40 union grows by
    // 100 on each side to 270 by 240, starting at -100, -100.
    assertEquals(new NodeLocation(-100, -100, 270, 240), area);
  }

  @Test
  public void pairBoundsIgnoreTheOrder() {
    NodePair pair = new NodePair(new RouteNode(4), new RouteNode(2), new EdgeGeometry(), 0);
    // The lower and upper values come out as 2 and 4 although the nodes are passed as 4 then 2.
    assertEquals(2, pair.getLowerK());
    assertEquals(4, pair.getUpperK());
  }
}

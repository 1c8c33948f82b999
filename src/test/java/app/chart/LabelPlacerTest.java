/*
 * Tests LabelPlacer on one node whose labels are served through PlacementParams.LABELS_KEY. Each
 * test installs its labels with labels(...), builds a placer over a vertical range with
 * placer(...), and calls fitWithin with sorted boundary positions before applyShift. It then reads
 * the positions the label boxes end up with.
 */
package app.chart;

import static org.junit.Assert.*;

import app.geom.NodeLocation;
import app.geom.Point;
import app.graph.GraphNode;
import app.layout.LabelItem;
import app.layout.LabelPreferences;
import layout.stages.LabelPlacement;
import layout.stages.LayoutGraph;
import layout.stages.PartitionOrienter;
import org.junit.Test;

public class LabelPlacerTest {
    private final LayoutGraph g = new LayoutGraph();
    private final GraphNode node = g.createNode();

    private LabelItem[] labels(double... widths) {
        LabelItem[] items = new LabelItem[widths.length];
        for (int i = 0; i < widths.length; i++) {
            items[i] = new LabelItem(widths[i], 10,
                new LabelPreferences(LabelPreferences.ABOVE, 0, (byte)3, false), new LabelPlacement());
        }
        // The lookup gives the array only for node and null for any other key.
        g.setAttribute(PlacementParams.LABELS_KEY, k -> (k == node) ? items : null);
        return items;
    }

    private LabelPlacer placer(double from, double to, boolean above) {
        return new LabelPlacer(node, new LayoutContext(), new Point(0, from), new Point(0, to), above,
            new PlacementParams(10, 10));
    }

    @Test
    public void labelsArePlacedInTheFirstFreeGap() {
        LabelItem[] items = labels(30, 20);
        LabelPlacer p = placer(0, 200, true);
        assertTrue(p.isPlaced());
        assertEquals(60, p.getExtentHeight(), 0);
        // gaps 0-50 and 50-100 are too short for 60 plus padding
        assertTrue(p.fitWithin(new double[] {50, 100, 190}));
        p.applyShift(50);
        // The expected x values step by label width plus 10: the first box starts at 110, just
        // past the 100 boundary, and the second at 110 + 30 + 10 = 150.
        assertEquals(new NodeLocation(110, 40, 30, 10), items[0].getBox().getLocation());
        assertEquals(new NodeLocation(150, 40, 20, 10), items[1].getBox().getLocation());
    }

    @Test
    public void noGapOrNoRoomIsRefused() {
        labels(30, 20);
        // Boundaries at 50, 100 and 150 leave only 50-long gaps, which the 60-high extent does not
        // fit, and a range of 0 to 70 is too short to place the labels at all.
        assertFalse(placer(0, 200, true).fitWithin(new double[] {50, 100, 150}));
        assertFalse(placer(0, 70, true).isPlaced());
    }

    @Test
    public void downwardSearchStartsBelowTheBound() {
        LabelItem[] items = labels(20);
        LabelPlacer p = placer(0, 100, false);
        // With above set to false the search runs downwards, and the test expects the single
        // 20-wide label to land at x 70.
        assertTrue(p.fitWithin(new double[] {30, 50, 120}));
        p.applyShift(0);
        assertEquals(70, items[0].getBox().getLocation().getX(), 0);
    }

    @Test
    public void orientedLabelsGetTheirModelsBack() {
        LabelItem[] items = labels(30);
        LabelPlacement model = items[0].getModel();
        PartitionOrienter po = new PartitionOrienter();
        // With an orienter installed under ORIENTER_KEY, an empty boundary array still fits, and
        // after applyShift the label must carry the very LabelPlacement object it started with.
        g.setAttribute(PlacementParams.ORIENTER_KEY, k -> po);
        LabelPlacer p = placer(200, 0, false);
        assertTrue(p.fitWithin(new double[0]));
        p.applyShift(50);
        assertSame(model, items[0].getModel());
        assertEquals(new NodeLocation(10, 50, 30, 10), items[0].getBox().getLocation());
    }
}

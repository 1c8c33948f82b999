package app.table;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Random;

/**
 * <code>ShatterAnimation</code> shatters an image into a set of animated
 * tiles.
 */
final class ShatterAnimation implements Animation {
    private static final int STAGE_START = 0;
    private static final int STAGE_RUN = 1;
    private static final int STAGE_FADE = 2;
    private static final int STAGE_END = 3;
    private static final int STAGE_DONE = 4;

    /**
     * Shared by all instances, so tile motion differs between runs.
     */
    private static final Random random = new Random();

    private final Rectangle bounds;
    private final BufferedImage[] tiles;
    /**
     * The tile parameters. <code>tile[i][0]</code> is the start position's x value,
     * <code>tile[i][1]</code> contains the respective y value,<code>tile[i][2]</code> is
     * the slope of the runtime x function µ(i) = ({@link #tileParams}[i][0] + 
     * a * {@link #tileParams}[i][2]), and <code>tile[i][3]</code> is the respective slope of
     * the y function ν(i) = ({@link #tileParams}[i][1] + a * {@link #tileParams}[i][3]) where
     * 0 &lt;= a &lt;= 55 (depending on the animation's progression).
     * <code>tile[i][4]</code> contains the relative progress at which the tile's
     * opacity is changed.
     */
    private final double[][] tileParams;
    private final boolean reverse;
    private double progress;

    /**
     * Creates a new ShatterAnimation.
     *
     * @param bounds the animation's region of interest
     * @param tiles the pre-computed tiles
     * @param tileParams the parameters of the motion of each tile
     */
    ShatterAnimation(final Rectangle bounds, final BufferedImage[] tiles, final double[][] tileParams, final boolean reverse) {
        this.bounds = bounds;
        this.tiles = tiles;
        this.tileParams = tileParams;
        this.reverse = reverse;
        progress = 0;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    /**
     * progress is expected in [0, 1], which makes a run from 0 to 55.
     */
    public void paint(Graphics2D g) {        
        final double cx = bounds.getCenterX();
        final double cy = bounds.getCenterY();
        // scale it, so that the animation is running from stage 0 to stage 1,
        // or from stage 1 to stage 0 depending on reverse flag
        double a = (reverse ? 1 - progress : progress) * 55.0;
        for (int i = 0; i < tiles.length; i++) {
            final int x = (int) (cx + (a * tileParams[i][2] + tileParams[i][0]));
            final int y = (int) (cy + (a * tileParams[i][3] + tileParams[i][1]));
            // The transform and composite are saved per tile and restored after drawing, so
            // rotation and fading do not carry over to the next tile.
            final AffineTransform at = g.getTransform();
            // Rotates around the tile's centre by a * 0.035 radians, which is about 1.93 radians
            // at a = 55.
            g.rotate(a * 0.035, x + tiles[i].getWidth() * 0.5, y + tiles[i].getHeight() * 0.5);
            final Composite old = g.getComposite();
            if (!reverse) {
                if (progress >= tileParams[i][4]) {
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tileParams[i][4] < 1 ? (float)((1 - progress) / (1 - tileParams[i][4])) : 0.0F));
                }
            } else if (progress <= tileParams[i][4]) {
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0 < tileParams[i][4] ? (float)(progress / tileParams[i][4]) : 1.0F));
            }
            g.drawImage(tiles[i], x, y, null);
            g.setComposite(old);
            g.setTransform(at);
        }
    }

    public Rectangle getBounds() {
        // Starts empty, so only the boxes of the rotated tiles are taken in.
        Rectangle r = new Rectangle(0, 0, -1, -1);

        final double cx = bounds.getCenterX();
        final double cy = bounds.getCenterY();
        // scale it, so that the animation is running from stage 0 to stage 1,
        // or from stage 1 to stage 0 depending on reverse flag
        final double a = (reverse ? 1 - progress : progress) * 55.0;
        for (int i = 0; i < tiles.length; i++) {
            int x = (int) (cx + (a * tileParams[i][2] + tileParams[i][0]));
            int y = (int) (cy + (a * tileParams[i][3] + tileParams[i][1]));
            r.add(AffineTransform.getRotateInstance(a * 0.035, x + tiles[i].getWidth() * 0.5, y + tiles[i].getHeight() * 0.5)
                    .createTransformedShape(new Rectangle(x, y, tiles[i].getWidth(), tiles[i].getHeight())).getBounds());
        }
        return r;
    }

    /**
     *
     * @param canvas the canvas whose snapshot is cut into tiles
     * @param region the animation's region of interest
     * @param tileSize the preferred number of tiles per row and column
     * @param reverse whether the animation runs backwards
     * @return an animator initialized by the given parameter
     */
    static ShatterAnimation createShatter(Canvas canvas, final Rectangle region, int tileSize, final boolean reverse) {
        // Produces dim * dim tiles. A zero width or height halves dim down to 0, and the next
        // division then throws ArithmeticException.
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        int dim = tileSize;
        // halve the number of tiles per side until every tile is at least one pixel wide and high
        while (0 == width / dim || height / dim == 0) {
            dim = dim / 2;
        }
        // Leftover pixels go one each to the first columns and rows. For example, a width of 103
        // with dim 10 gives sx = 10 and wideColumns = 3: three columns of 11 and seven of 10,
        // which sum to 103.
        final int wideColumns = width % dim;
        final int sx = width / dim;
        final int tallRows = height % dim;
        final int sy = height / dim;

        // Offsets are taken relative to the region's centre; paint adds the bounds' centre back,
        // so at a = 0 each tile sits at its snapshot offset moved by the region's x and y.
        final double cx = region.getWidth() * 0.5;
        final double cy = region.getHeight() * 0.5;
        final BufferedImage[] tiles = new BufferedImage[dim * dim];
        final double[][] tp = new double[tiles.length][5];

        BufferedImage snapshot = Canvas.snapshot(canvas);
        int offsetY = 0;

        // cut out the part of the image for each tile
        for (int row = 0; row < dim; offsetY += (row++) >= tallRows ? sy : sy + 1) {
            final int h = row >= tallRows ? sy : sy + 1;
            int offsetX = 0;
            for (int column = 0; column < dim; offsetX += (column++) >= wideColumns ? sx : sx + 1) {
                final int w = column >= wideColumns ? sx : sx + 1;
                // Tiles are stored row-major, and tp uses the same index.
                final int tile = row * dim + column;
                tiles[tile] = snapshot.getSubimage(offsetX, offsetY, w, h);
                // store its start position
                tp[tile][0] = offsetX - cx;
                tp[tile][1] = offsetY - cy;
                // some slope for x and y movement
                for (int axis = 0; axis < 2; ++ axis) {
                    // the slope follows the sign of the start offset,
                    // or is randomly chosen, if that is zero
                    tp[tile][axis + 2] = tp[tile][axis] * random.nextDouble();
                    // Because the slope is the start offset times a value in [0, 1), tiles move
                    // away from the centre, and farther tiles can move faster.
                    final double d = tp[tile][axis];
                    if (0 == (0 > d ? -1 : (0 == d ? 0 : 1))){
                        tp[tile][axis + 2] = random.nextBoolean() ? 1 : -1;
                    }
                }
                // each tile fades out (in, when reversed) within its personal part of the animation
                tp[tile][4] = random.nextDouble() * 0.5;
                // unless reversed, this point lies in the second half
                if (!reverse)
                    tp[tile][4] = 1 - tp[tile][4];
            }
        }
        return new ShatterAnimation(region, tiles, tp, reverse);
    }

    /**
     * Plain Euclidean length, for example (3, 4) gives 5; it has no scaling against overflow for
     * large inputs.
     */
    static double hypot(double x, double y) {
        return Math.sqrt(x * x + y * y);
    }
}

package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Scratch rectangle for the bounds of a label's text.
 */
final class TextBounds extends Rectangle2D.Double {
}

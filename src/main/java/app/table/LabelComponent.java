package app.table;

import javax.swing.JLabel;

/**
 * The shared label that paints label text; it keeps the standard label UI, which renders HTML.
 */
final class LabelComponent extends JLabel {
}

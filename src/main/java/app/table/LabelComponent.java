package app.table;

import javax.swing.JLabel;

/**
 * The shared label that paints label text; it keeps the standard label UI, which renders HTML.
 * Its text sits at the top, where the link hit test lays it out.
 */
final class LabelComponent extends JLabel {
    LabelComponent() {
        setVerticalAlignment(TOP);
    }
}

package app.table;

import java.awt.Insets;

import javax.swing.Icon;

/**
 * A label with padding around its text; the view also uses it as a port of an item.
 */
public class PaddedLabelModel extends LabelModel {
    /** Grows the label to its owner's size less the padding: 1 in width, 2 in height, 3 in both. */
    byte sizeMode;
    /** Takes the label's place from its owner: 1 its x, 2 its y, 3 both; else the measured place. */
    byte placement;
    boolean valid;
    double posX;
    double posY;
    Insets insets;
    Icon icon;
    byte iconTextGap = 4;
    /** Side of the icon: 8 left of the text, 16 right of it, 2 above it. */
    byte iconAlignment = 8;
    /** The node visual the label belongs to, or null. */
    Flags owner;

    Flags getSize() {
        return owner;
    }

    Flags getFlags() {
        return owner;
    }

    Insets getInsets() {
        return insets;
    }

    Icon getIcon() {
        return icon;
    }

    byte getIconTextGap() {
        return iconTextGap;
    }

    byte getIconAlignment() {
        return iconAlignment;
    }
}

/*
 * Forwards widths and heights written through DimensionSink to a Flags object. setSize swaps that
 * target, so later writes go to the new one.
 */
package app.table;

import app.util.DimensionSink;

final class DimensionSinkAdapter implements DimensionSink {
    private Flags size;

    public DimensionSinkAdapter(Flags size) {
        this.size = size;
    }

    public void setWidth(double width) {
        size.setWidth(width);
    }

    public void setHeight(double height) {
        size.setHeight(height);
    }

    public Flags getSize() {
        return size;
    }

    public void setSize(Flags newSize) {
        this.size = newSize;
    }
}

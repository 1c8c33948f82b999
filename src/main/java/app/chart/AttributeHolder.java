/*
 * Abstract holder of one mutable Attribute value with get and set; subclasses decide whether they
 * are active.
 */
package app.chart;

import app.layout.support.Attribute;

abstract class AttributeHolder {
    private Attribute attribute;

    private AttributeHolder() {}
    public void setAttribute(Attribute value) {
        this.attribute = value;
    }
    public Attribute getAttribute() {
        return attribute;
    }
    public abstract boolean isActive();
}

package app.table;

/**
 Switches a given <code>EdgeLabels</code> instance to a given state on apply
 and off on revert.
 */
final class TargetToggle implements Switchable {
    private final EdgeLabels target;
    private final boolean enabled;

    TargetToggle(EdgeLabels el, boolean enable) {
        this.target = el;
        this.enabled = enable;
    }

    /**
     * Revert always disables the target, whatever state it had before apply.
     */
    public void revert() {
        target.setEnabled(false);
    }

    public void apply() {
        target.setEnabled(enabled);
    }
}

/*
 * Writes one of two fixed boolean values to a flags target: apply writes the enable value and
 * revert writes the disable value.
 */
package app.table;

final class FlagSetter implements Switchable {
    private final Flags target;
    private final boolean enableValue;
    private final boolean disableValue;

    /**
     * The enable value defaults to false, so apply passes false to setFlag.
     */
    FlagSetter(final Flags target, final boolean disableValue) {
        this(target, false, disableValue);
    }

    /**
     * Nothing ties the two values together; if they are equal, apply and revert write the same
     * flag.
     */
    FlagSetter(final Flags target, final boolean enableValue, final boolean disableValue) {
        this.target = target;
        this.enableValue = enableValue;
        this.disableValue = disableValue;
    }

    public void apply() {
        this.target.setFlag(this.enableValue);
    }

    public void revert() {
        this.target.setFlag(this.disableValue);
    }
}

package app.chart;

/**
 * The style mode of a route and the modes of its source, target and their sides.
 */
public class StyleFlags {
    private byte mode;
    private byte sourceMode;
    private byte targetMode;
    private byte sourceSideMode;
    private byte targetSideMode;

    public StyleFlags(byte mode) {
        this.mode = mode;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setSourceMode(byte mode) {
        this.sourceMode = mode;
    }

    public void setTargetMode(byte mode) {
        this.targetMode = mode;
    }

    public void setSourceSideMode(byte mode) {
        this.sourceSideMode = mode;
    }

    public void setTargetSideMode(byte mode) {
        this.targetSideMode = mode;
    }
}

/*
 * Holds the mutable parameters for routing edges: minimum first, last, overall and per-segment
 * lengths, minimum distance and slope, symmetric and compact flags, a recursive edge style of 0, 1
 * or 2, a fixed-ports flag and a StyleFlags object. Numeric setters reject negative values with
 * IllegalArgumentException and leave the field unchanged. copy starts from a default instance and
 * pushes each current value through the setters, so the copy passes the same validation.
 */
package app.chart;

import app.table.RotatingLongKey;

public class RoutingSettings
{
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ALTERNATE = 1;
    public static final int STYLE_CENTERED = 2;

    private double minFirstSegment;
    private double minLastSegment;
    private double minLength;
    private double minDistance;
    private double minSegmentLength;
    private double minSlope;
    private boolean symmetric;
    private boolean compact;
    private int recursiveEdgeStyle;
    /**
     * Held by reference: setStyleFlags and copy hand over the same object, so changes to it show
     * in every settings object holding it.
     */
    private StyleFlags styleFlags;
    private static final long KEY = RotatingLongKey.createKey(-1096003774828849924L, -8380961781337378264L, null).update(105606970313862L);
    private boolean fixedPorts;


    public RoutingSettings()
    {
        this.minFirstSegment = 10.0D;
        this.minLastSegment = 15.0D;
        this.minLength = 20.0D;
        this.minSegmentLength = 20.0D;
        this.minSlope = 0.3D;
        this.minDistance = 10.0D;
        this.symmetric = false;
        this.compact = false;
        this.recursiveEdgeStyle = STYLE_DEFAULT;
        this.fixedPorts = false;
        // The flags are built with mode 2, then applyStyle(false) sets mode 2 again and clears the
        // four endpoint modes, so a new instance reports isDefaultStyle as false.
        this.styleFlags = new StyleFlags((byte)2);
        this.applyStyle(false);
    }

    public void setMinFirstSegment(double d)
    {
        long key = KEY ^ 0x3661122e33eeL;
        // Zero is accepted; NaN also passes, since any comparison with NaN is false.
        if(d < 0.0D)
            throw new IllegalArgumentException((new StringBuffer("Minimum first segment length must be non-negative: ")).append(d).toString());
        this.minFirstSegment = d;
    }

    public double getMinFirstSegment()
    {
        return this.minFirstSegment;
    }

    public void setMinLastSegment(double d)
    {
        long key = KEY ^ 0x7b31d83216daL;
        if(d < 0.0D)
            throw new IllegalArgumentException((new StringBuffer("Minimum last segment length must be non-negative: ")).append(d).toString());
        this.minLastSegment = d;
    }

    public double getMinLastSegment()
    {
        return this.minLastSegment;
    }

    public void setMinLength(double d)
    {
        long key = KEY ^ 0x7f9bf5bb2fdL;
        if(d < 0.0D)
            throw new IllegalArgumentException((new StringBuffer("Minimum length must be non-negative: ")).append(d).toString());
        this.minLength = d;
    }

    public double getMinLength()
    {
        return this.minLength;
    }

    public void setMinDistance(double d)
    {
        long key = KEY ^ 0x563b466c4c91L;
        if(d < 0.0D)
            throw new IllegalArgumentException((new StringBuffer("Minimum distance must be non-negative: ")).append(d).toString());
        this.minDistance = d;
    }

    public double getMinDistance()
    {
        return this.minDistance;
    }

    public void setMinSlope(double d)
    {
        long key = KEY ^ 0x52067fdfdc36L;
        // Slope follows the same rule as the lengths: 0 is allowed and only values below it throw.
        if(d < 0.0D)
            throw new IllegalArgumentException((new StringBuffer("Negative minimum slope: ")).append(d).toString());
        this.minSlope = d;
    }

    public double getMinSlope()
    {
        return this.minSlope;
    }

    public boolean getSymmetric()
    {
        return this.symmetric;
    }

    public void setSymmetric(boolean flag)
    {
        this.symmetric = flag;
    }

    public boolean getCompact()
    {
        return this.compact;
    }

    public void setCompact(boolean flag)
    {
        this.compact = flag;
    }

    public void applyStyle(boolean flag)
    {
        // True selects mode 0, which isDefaultStyle reports as the default, and false selects mode
        // 2; either way the source, target and both side modes are reset to 0, discarding earlier
        // values on the current StyleFlags, including one shared with a copy.
        byte mode = 2;
        if(flag)
            mode = 0;
        this.styleFlags.setMode(mode);
        this.styleFlags.setSourceMode((byte)0);
        this.styleFlags.setTargetMode((byte)0);
        this.styleFlags.setSourceSideMode((byte)0);
        this.styleFlags.setTargetSideMode((byte)0);
    }

    /**
     * Reads the mode from the current StyleFlags, which may have been replaced through
     * setStyleFlags.
     */
    public boolean isDefaultStyle()
    {
        return this.styleFlags.getMode() == 0;
    }

    public StyleFlags getStyleFlags()
    {
        return this.styleFlags;
    }

    public void setStyleFlags(StyleFlags flags)
    {
        this.styleFlags = flags;
    }

    public double getMinSegmentLength()
    {
        return this.minSegmentLength;
    }

    public void setMinSegmentLength(double d)
    {
        long key = KEY ^ 0x691aa78daed6L;
        if(d < 0.0D)
            throw new IllegalArgumentException((new StringBuffer("Minimum length must be non-negative: ")).append(d).toString());
        this.minSegmentLength = d;
    }

    public RoutingSettings copy()
    {
        RoutingSettings settings = new RoutingSettings();
        // Passes the original's StyleFlags object, not a new one, so applyStyle on either settings
        // object changes both.
        settings.setStyleFlags(getStyleFlags());
        // The lengths and slope come from an instance whose setters or constructor already kept
        // them non-negative, so these calls do not throw.
        settings.setMinDistance(getMinDistance());
        settings.setMinLength(getMinLength());
        settings.setMinSlope(getMinSlope());
        settings.setMinSegmentLength(getMinSegmentLength());
        settings.setMinFirstSegment(getMinFirstSegment());
        settings.setMinLastSegment(getMinLastSegment());
        settings.setSymmetric(getSymmetric());
        settings.setCompact(getCompact());
        settings.setRecursiveEdgeStyle(getRecursiveEdgeStyle());
        settings.setFixedPorts(getFixedPorts());
        return settings;
    }

    public int getRecursiveEdgeStyle()
    {
        return this.recursiveEdgeStyle;
    }

    public void setRecursiveEdgeStyle(int style)
    {
        long key = KEY ^ 0x65985093690cL;
        // Only 0, 1 and 2 are accepted; any other style throws and leaves the current style
        // unchanged.
        switch(style)
        {
        case STYLE_DEFAULT:
        case STYLE_ALTERNATE:
        case STYLE_CENTERED:
            this.recursiveEdgeStyle = style;
            if(!ControlFlags.inverted)
                return;
            break;

        default:
            break;
        }
        throw new IllegalArgumentException((new StringBuffer("Unknown recursive edge style: ")).append(style).toString());
    }

    public boolean getFixedPorts()
    {
        return this.fixedPorts;
    }

    public void setFixedPorts(boolean flag)
    {
        this.fixedPorts = flag;
    }
}

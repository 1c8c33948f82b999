package app.table;

/**
 * Plain stand-in for the hidden-key helper: it derives nothing. update returns its argument
 * unchanged, so no key or hidden value is ever computed from the seeds.
 */
public class RotatingLongKey {

    private RotatingLongKey() {
    }

    public static RotatingLongKey createKey(long seed, long salt, Object context) {
        return new RotatingLongKey();
    }

    public long update(long value) {
        return value;
    }
}

/*
 * Holds three integer type constants; the private constructor prevents instances.
 */
package app.table;

class Markers {
    static final int TYPE_BETA = 81;
    static final int TYPE_GAMMA = 46;
    static final int TYPE_ALPHA = 124;

    private Markers() {
    }
}

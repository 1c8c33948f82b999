package app.table;

/**
 * Gives each thread its own {@link RenderBuffers}.
 */
final class ThreadLocalFactory extends ThreadLocal {
    protected Object initialValue() {
        return new RenderBuffers();
    }
}

package app.util;

import java.util.Stack;

/**
 * An object stack with a capacity hint.
 */
public class NodeStack extends Stack {
    public NodeStack(int capacity) {
        ensureCapacity(capacity);
    }
}

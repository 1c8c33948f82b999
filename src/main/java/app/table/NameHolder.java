package app.table;

import java.io.Serializable;

/**
 * Simple serializable helper class used to hold a string reference.
 */
final class NameHolder implements Serializable {
    /**
     * Package-level mutable field; it is null until a caller assigns it.
     */
    String value;
}

/*
 * Declares an empty public class with no fields or methods.
 */
package app.table;

public class Sentinel {
}

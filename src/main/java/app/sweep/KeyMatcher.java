package app.sweep;

/** Tells which of the values stored under one key of a {@link SplayTree} is meant. */
interface KeyMatcher {
	boolean matches(Object value, Object stored);
}

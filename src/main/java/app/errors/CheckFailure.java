package app.errors;

/**
 * Thrown when a check fails. Unchecked, so callers need not declare it.
 */
public class CheckFailure extends RuntimeException {
}

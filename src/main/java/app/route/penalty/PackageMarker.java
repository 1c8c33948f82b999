package app.route.penalty;

/**
 * Marks constructors meant for this package.
 */
final class PackageMarker {
}

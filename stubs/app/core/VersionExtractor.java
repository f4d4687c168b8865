// Stand-in for firebase-common's LibraryVersionComponent.VersionExtractor: type only.
package app.core;

public interface VersionExtractor {
}

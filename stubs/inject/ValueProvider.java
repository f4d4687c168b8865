// Stand-in for datatransport's copy of javax.inject.Provider.
package inject;

public interface ValueProvider {
    Object get();
}

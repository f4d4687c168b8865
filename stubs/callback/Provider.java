// Stand-in for datatransport's dagger Provider interface.
package callback;

public interface Provider {
    Object get();
}

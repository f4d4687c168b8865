// Stand-in for datatransport's dagger Provider interface as this code names it.
package callback;

public interface Consumer {
    Object get();
}

// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

public interface ConfigSupplier {
    Object get();
}

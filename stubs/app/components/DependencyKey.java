// Stand-in for Firebase components' dependency-container internals: only the members this code calls.
package app.components;

public class DependencyKey {
    /**
     * Returns null here; the real factory returns a key for the given type.
     */
    public static DependencyKey of(Class type) {
        return null;
    }
}

// Stand-in for Play services dynamite loader internals: only the members this code calls.
package registry;

public class ClassRegistry {
    public ClassRegistry(int kind) {
    }
}

// Stand-in for Firebase Analytics' measurement script interpreter internals: only the members this code calls.
package app.registry;

public class ModuleRegistry {
    public Object modules;

    public ModuleRegistry(int kind) {
    }
}

// Stand-in for Firebase components' dependency-container internals: only the members this code calls.
package app.components;

public class DependencySpec {
    public int injection;
    public int kind;
    public DependencyKey key;
}

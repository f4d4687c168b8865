// Stand-in for Firebase data transport runtime internals: only the members this code calls.
package app.provision;

public interface InstanceSource {
    Object get();
}

// Stand-in for Firebase data transport runtime internals: only the members this code calls.
package app.factory;

public interface InstanceFactory {
    Object get();
}

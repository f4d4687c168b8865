// Stand-in for Firebase components' dependency-container internals: only the members this code calls.
package app.components;

import app.inject.DeferredDependency;
import app.inject.DependencyProvider;

import java.util.Set;

public interface DependencyContainer {
    Object resolve(Class type);

    DependencyProvider resolveProvider(Class type);

    Object resolve(DependencyKey key);

    DependencyProvider resolveProvider(DependencyKey key);

    DeferredDependency resolveDeferred(DependencyKey key);

    Set resolveAll(DependencyKey key);
}

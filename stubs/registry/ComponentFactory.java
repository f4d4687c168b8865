// Stand-in for Firebase components' ComponentFactory.
package registry;

import inject.ComponentContainer;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}

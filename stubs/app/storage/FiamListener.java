// Stand-in for Gson's unsafe-allocator object constructor: only the members this code uses.
package app.storage;

import java.lang.reflect.Type;

import factory.ObjectFactory;
import installer.DynamicHolder;

public class FiamListener implements ObjectFactory {
    public FiamListener(DynamicHolder holder, Class rawType, Type type) {
    }

    @Override
    public Object createInstance() {
        return null;
    }
}

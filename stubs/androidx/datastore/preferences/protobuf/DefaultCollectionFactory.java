// Stand-in for Gson's default collection constructors (merged under a datastore name).
package androidx.datastore.preferences.protobuf;

import factory.ObjectFactory;

public class DefaultCollectionFactory implements ObjectFactory {
    public DefaultCollectionFactory(int kind) {
    }

    @Override
    public Object createInstance() {
        // Returns null here; Gson's default constructors return a new empty collection.
        return null;
    }
}

// Stand-in for Gson's default collection constructors (merged under a datastore name).
package androidx.datastore.preferences.protobuf;

import factory.ObjectFactory;

public class g_2 implements ObjectFactory {
    public g_2(int kind) {
    }

    @Override
    public Object createInstance() {
        return null;
    }
}

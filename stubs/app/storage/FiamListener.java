// Stand-in for two merged library roles: Firebase's analytics-connector listener and Gson's unsafe-allocator object constructor.
package app.storage;

import app.core.ColorPalette;

import com.google.android.gms.internal.measurement.o1_2;

import java.lang.reflect.Type;

import factory.ObjectFactory;
import installer.DynamicHolder;

public class FiamListener implements ObjectFactory {
    public FiamListener(ColorPalette context, o1_2 eventLogger) {
    }

    public FiamListener(DynamicHolder holder, Class rawType, Type type) {
    }

    @Override
    public Object createInstance() {
        return null;
    }
}

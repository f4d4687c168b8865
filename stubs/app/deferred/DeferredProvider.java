// Stand-in for Firebase components' OptionalProvider (Deferred): only the members this code uses.
package app.deferred;

import app.provider.ValueCallback;
import app.provider.ValueSource;

public class DeferredProvider {
    public static final ValueSource UNSET = null;
    public ValueSource source;
    public ValueCallback callback;

    public void subscribe(Object handler) {
    }
}

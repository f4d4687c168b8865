// Stand-in for Firebase's Deferred.DeferredHandler.
package app.provider;

public interface ValueCallback {
    void accept(ValueSource source);
}

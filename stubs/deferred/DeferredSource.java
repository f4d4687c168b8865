// Stand-in for Firebase's inject.Deferred as this code types it: type only.
package deferred;

public interface DeferredSource {
}

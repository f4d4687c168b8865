// Stand-in for Firebase's inject.Provider.
package app.provider;

public interface ValueSource {
    Object get();
}

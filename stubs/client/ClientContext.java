// Stand-in for Crashlytics' keys-map internals: only the members this code calls.
package client;

public class ClientContext {
}

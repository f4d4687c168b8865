// Stand-in for a Play services binder interface: only the members this code calls.
package app.binder;

public interface RemoteInterface {
}

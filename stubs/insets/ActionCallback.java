// Stand-in for a library callback interface this class declares: type only.
package insets;

public interface ActionCallback {
}

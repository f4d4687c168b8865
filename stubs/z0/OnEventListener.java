// Stand-in for the measurement SDK's OnEventListener: type only.
package z0;

public interface OnEventListener {
}

// Stand-in for Play services' IObjectWrapper: only the members this code calls.
package p0;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}

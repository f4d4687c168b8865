// Stand-in for Play services' parcel helper (internal.common.zzc): only the members this code calls.
package s0;

import android.os.IInterface;
import android.os.Parcel;

public class ParcelHelper {
    /**
     * Writes nothing; the real helper writes the binder.
     */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
    }
}

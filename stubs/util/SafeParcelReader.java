// Stand-in for Play services' SafeParcelReader statics: only the members this code calls.
package util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class SafeParcelReader {
    public static int readObjectEnd(Parcel parcel) {
        // Returns 0 without reading; the library returns the object's end offset and throws on a
        // bad header.
        return 0;
    }

    public static int readInt(Parcel parcel, int header) {
        return 0;
    }

    public static String readString(Parcel parcel, int header) {
        return null;
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return null;
    }

    public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        return null;
    }

    public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        return null;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return false;
    }

    public static long readLong(Parcel parcel, int header) {
        return 0;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        return null;
    }

    public static void skipField(Parcel parcel, int header) {
    }

    /**
     * No check here; the library throws on mismatch.
     */
    public static void ensureAtEnd(Parcel parcel, int end) {
    }

    public static int readFieldSize(Parcel parcel, int header) {
        return 0;
    }

    public static void checkFieldSize(Parcel parcel, int size, int expected) {
    }
}

// Stand-in for the Play services SafeParcelWriter / Preconditions / IOUtils statics merged with measurement script helpers: only the members this code calls.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.io.Closeable;

public final class SdkHelpers {
    public static int beginObjectHeader(Parcel parcel, int header) {
        return 0;
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
    }

    public static void writeInt(Parcel parcel, int id, int value) {
    }

    public static void writeString(Parcel parcel, int id, String value) {
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value) {
    }

    public static void writeTypedArray(Parcel parcel, int id, Object[] values, int flags) {
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
    }

    public static void writeParcelable(Parcel parcel, int id, Object value, int flags) {
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
    }

    public static void writeLong(Parcel parcel, int id, long value) {
    }

    /**
     * Returns the value unchecked, whereas Preconditions.checkNotEmpty throws on null or empty
     * strings.
     */
    public static String checkNotEmpty(String value) {
        return value;
    }

    /**
     * Returns the value unchecked, whereas Preconditions.checkNotNull throws on null.
     */
    public static Object checkNotNull(Object value) {
        return value;
    }

    public static void closeQuietly(Closeable closeable) {
    }

    public static ScriptValue toValue(Statement statement) {
        return null;
    }

    public static void K(Object scope) {
    }
}

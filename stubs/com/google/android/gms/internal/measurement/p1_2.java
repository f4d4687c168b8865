// Stand-in for the Play services SafeParcelWriter / Preconditions / IOUtils statics merged with measurement script helpers: only the members this code calls.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.io.Closeable;

public final class p1_2 {
    public static int x(Parcel parcel, int header) {
        return 0;
    }

    public static void G(Parcel parcel, int start) {
    }

    public static void q(Parcel parcel, int id, int value) {
    }

    public static void t(Parcel parcel, int id, String value) {
    }

    public static void p(Parcel parcel, int id, IBinder value) {
    }

    public static void u(Parcel parcel, int id, Object[] values, int flags) {
    }

    public static void o(Parcel parcel, int id, Bundle value) {
    }

    public static void s(Parcel parcel, int id, Object value, int flags) {
    }

    public static void n(Parcel parcel, int id, boolean value) {
    }

    public static void r(Parcel parcel, int id, long value) {
    }

    public static String c(String value) {
        return value;
    }

    public static Object g(Object value) {
        return value;
    }

    public static void i(Closeable closeable) {
    }

    public static n_2 z(f1_2 statement) {
        return null;
    }

    public static void K(Object scope) {
    }
}

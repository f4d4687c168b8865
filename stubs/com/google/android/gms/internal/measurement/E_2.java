// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class E_2 {
    public static Object w(Bundle bundle, Class type) {
        return null;
    }

    public String v(long timeout) {
        return null;
    }

    public Bundle u(long timeout) {
        return null;
    }
}

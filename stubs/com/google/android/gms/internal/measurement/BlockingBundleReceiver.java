// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class BlockingBundleReceiver {
    public static Object unwrap(Bundle bundle, Class type) {
        return null;
    }

    public String getString(long timeout) {
        return null;
    }

    public Bundle getBundle(long timeout) {
        return null;
    }
}

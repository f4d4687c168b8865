// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.BundleReceiver;

import java.util.ArrayList;
import java.util.List;

public class EventStore {
    public static ArrayList convertProperties(List properties) {
        return null;
    }

    public static void merge(Bundle source, Bundle target, boolean overwrite) {
    }

    public void deliver(BundleReceiver receiver, ArrayList properties) {
    }
}

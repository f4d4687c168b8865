// Stand-in for Firebase's analytics-connector internals: only the members this code calls.
package app.storage;

import app.core.ColorPalette;

import com.google.android.gms.internal.measurement.o1_2;

public class FiamListener {
    public FiamListener(ColorPalette context, o1_2 eventLogger) {
    }
}

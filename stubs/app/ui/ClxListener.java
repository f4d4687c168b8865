// Stand-in for Firebase's analytics-connector internals: only the members this code calls.
package app.ui;

import app.core.ColorPalette;

import com.google.android.gms.internal.measurement.o1_2;

public class ClxListener {
    public ClxListener(ColorPalette context, o1_2 eventLogger) {
    }
}

// Stand-in for appcompat's package-private AppCompatTextHelper: only the members this code uses.
package androidx.appcompat.widget;

import android.graphics.Typeface;

public class TextHelper {
    public int style;
    public Typeface fontTypeface;
    public boolean asyncFontPending;
}

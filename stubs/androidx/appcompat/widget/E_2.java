// Stand-in for appcompat's package-private AppCompatTextHelper: only the members this code uses.
package androidx.appcompat.widget;

import android.graphics.Typeface;

public class E_2 {
    public int i;
    public Typeface j;
    public boolean k;
}

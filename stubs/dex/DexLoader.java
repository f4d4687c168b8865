// Stand-in for androidx.multidex.MultiDex: Robolectric (and minSdk 21 and up) loads every dex file itself, so install does nothing.
package dex;

import android.content.Context;

public final class DexLoader {
    public static void install(Context context) {
    }
}

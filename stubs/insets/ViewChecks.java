// Stand-in for androidx.core ViewCompat's fitsSystemWindows check: only the members this code uses.
package insets;

import android.view.View;

public final class ViewChecks {
    public static boolean isEligible(View view) {
        return false;
    }
}

// Stand-in for androidx.core's OnApplyWindowInsetsListener as this code types it.
package insets;

import android.view.View;

public interface InsetsListener {
    InsetsCompat applyInsets(View view, InsetsCompat insets);
}

// Stand-in for appcompat's MenuItemHoverListener as this code types it.
package androidx.appcompat.widget;

import android.view.MenuItem;

import page.PageKey;
import page.PageState;

public interface V_2 {
    void b(PageKey key, PageState state);

    void d(PageKey key, MenuItem item);
}

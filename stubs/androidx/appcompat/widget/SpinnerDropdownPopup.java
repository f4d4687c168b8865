// Stand-in for AppCompatSpinner's package-private drop-down popup: only the members this code uses.
package androidx.appcompat.widget;

import android.widget.AdapterView;
import android.widget.ListAdapter;

public class SpinnerDropdownPopup {
    public AdapterView spinner;
    public ListAdapter adapter;

    public void dismiss() {
    }
}

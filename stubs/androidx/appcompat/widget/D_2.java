// Stand-in for AppCompatSpinner's package-private drop-down popup: only the members this code uses.
package androidx.appcompat.widget;

import android.widget.AdapterView;
import android.widget.ListAdapter;

public class D_2 {
    public AdapterView Q;
    public ListAdapter O;

    public void dismiss() {
    }
}

// Stand-in for appcompat's CascadingMenuPopup: only the members this code uses.
package page;

import android.os.Handler;

import java.util.List;

public class CascadingMenuPopup {
    public Handler handler;
    public List entries;
}

// Stand-in for appcompat's SupportMenuInflater: only the members this code uses.
package actionmode;

import android.content.Context;
import android.view.MenuInflater;

public class AppMenuInflater extends MenuInflater {
    public AppMenuInflater(Context context) {
        super(context);
    }
}

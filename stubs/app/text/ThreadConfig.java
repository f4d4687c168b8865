// Stand-in for Firebase's CustomThreadFactory settings: only the members this code uses.
package app.text;

import android.os.StrictMode;

public class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy policy;
}

// Stand-in for a merged library class (datatransport SchedulerConfig.ConfigValue builder here): only the members this code uses.
package app.ui;

import java.util.Set;

public class ClxListener {
    public Set flags;
    public long delta;
    public long maxDelay;

    public ClxListener(int kind) {
    }

    public Object build() {
        return null;
    }
}

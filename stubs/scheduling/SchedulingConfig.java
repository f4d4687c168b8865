// Stand-in for datatransport's SchedulerConfig: only the members this code uses.
package scheduling;

import java.util.Map;

import time.TimeSource;

public class SchedulingConfig {
    public SchedulingConfig(TimeSource clock, Map values) {
    }
}

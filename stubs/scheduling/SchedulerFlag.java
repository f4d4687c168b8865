// Stand-in for datatransport's SchedulerConfig.Flag: only the constants this code uses.
package scheduling;

public enum SchedulerFlag {
    DEVICE_IDLE
}

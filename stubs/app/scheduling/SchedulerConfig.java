// Stand-in for Firebase data transport runtime internals: only the members this code calls.
package app.scheduling;

public class SchedulerConfig {
}

// Stand-in for Firebase data transport runtime internals: only the members this code calls.
package app.scheduling;

import android.content.Context;

import app.eventstore.EventStore;
import app.time.Clock;

public class LegacyWorkScheduler {
    public LegacyWorkScheduler(Context context, SchedulerConfig config, EventStore eventStore, Clock clock) {
    }
}

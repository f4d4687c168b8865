// Stand-in for Firebase data transport runtime internals: only the members this code calls.
package app.scheduling;

import android.content.Context;

import app.eventstore.EventStore;

public class ModernWorkScheduler {
    public ModernWorkScheduler(Context context, EventStore eventStore, SchedulerConfig config) {
    }
}

/*
 * Runs one of several unrelated actions selected by kind, each casting target and payload to the
 * types that kind expects, so a mismatched pair fails with ClassCastException only when run. The
 * kinds force a high-priority transport upload and release a latch, complete a future from a
 * Callable, run a task under a thread priority and StrictMode policy, add a value to a result
 * holder's set, hand a source to a deferred provider once, finish a scheduler job, or apply a
 * loaded font. Kind 4 and every other unlisted value fall to the default, which saves an edited
 * event with its repeat rules and recomputes its next occurrence.
 */
package app.color;

import app.concurrent.Completer;
import app.database.DatabaseSession;
import app.deferred.DeferredProvider;
import app.deferred.ResultHolder;
import app.futures.FutureSupport;
import app.jobs.JobHelper;
import app.logging.LogUtils;
import app.model2.RepeatParam;
import app.model2.Reminder;
import app.provider.ValueCallback;
import app.provider.ValueSource;
import app.scheduling.ForcedSendTask;
import transport.Priority;
import app.storage.EventDao;
import app.text.FutureState;
import app.text.ThreadConfig;
import app.transport.DefaultTransport;
import app.transport.TransportContext;
import app.transport.TransportRegistry;

import android.app.job.JobParameters;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.TextHelper;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.o1_2;

import countdown.events.EditEventActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable implements Runnable {
    /**
     * kind picks the branch in run(); 0 to 3 and 5 to 7 have their own cases, and any other value
     * runs the event-save default.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Under the holder's lock, adds the value resolved by valueSource.get() to primarySet; when
     * primarySet is null it adds the ValueSource itself, unresolved, to fallbackSet.
     */
    private final void addToSet() {
        final ResultHolder resultHolder = (ResultHolder) this.target;
        final ValueSource valueSource = (ValueSource) this.payload;
        Object resolve = valueSource;
        synchronized (resultHolder) {
            Set set;
            if (resultHolder.primarySet == null) {
                set = resultHolder.fallbackSet;
            }
            else {
                set = resultHolder.primarySet;
                resolve = valueSource.get();
            }
            set.add(resolve);
        }
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        switch (kind) {
            case 7: {
                final ForcedSendTask forcedSendTask = (ForcedSendTask) this.target;
                final CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                try {
                    final DefaultTransport transport = forcedSendTask.transport;
                    // The field is declared as DefaultTransport, so this test is false only when
                    // it is null; then a warning is logged if WARN is enabled for the tag.
                    if (transport instanceof DefaultTransport) {
                        // A context at Priority.HIGHEST is created from the transport's event
                        // factory and handed to the registry's uploader for scheduling.
                        final TransportContext transportContext = transport.eventFactory.createContext(Priority.HIGHEST);
                        TransportRegistry.getInstance().uploader.schedule(transportContext, 1);
                    }
                    else {
                        final String tag = LogUtils.makeLogTag("ForcedSender");
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                }
                catch (final SQLException ex) {}
                // The latch is counted down after the try, so a waiter is released even when an
                // SQLException was swallowed.
                countDownLatch.countDown();
                return;
            }
            case 6: {
                final Callable callable = (Callable) this.target;
                final Completer completer = (Completer) this.payload;
                try {
                    // A null result is stored as FutureSupport.NULL_RESULT because null is the
                    // value compareAndSet expects as not yet set; waiters are released only when
                    // this call wins that swap.
                    final Object result = callable.call();
                    final FutureState future = (FutureState) completer.future;
                    Object stored = result;
                    if (result == null) {
                        stored = FutureSupport.NULL_RESULT;
                    }
                    if (FutureSupport.helper.compareAndSet(future, null, stored)) {
                        FutureSupport.releaseWaiters(future);
                    }
                }
                catch (final Exception ex) {
                    // Any exception thrown by call() completes the future through the completer
                    // instead.
                    completer.setException(ex);
                }
                return;
            }
            case 5: {
                final ThreadConfig threadConfig = (ThreadConfig) this.target;
                final Runnable runnable = (Runnable) this.payload;
                // The priority and policy are applied to the current thread before the wrapped
                // runnable runs and are not restored afterwards.
                android.os.Process.setThreadPriority(threadConfig.priority);
                final StrictMode.ThreadPolicy policy = threadConfig.policy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                return;
            }
            case 3: {
                this.addToSet();
                return;
            }
            case 2: {
                final DeferredProvider deferredProvider = (DeferredProvider) this.target;
                final ValueSource source = (ValueSource) this.payload;
                // The UNSET check is made before taking the lock; under the lock the callback is
                // taken and cleared and the source stored, and the callback is then invoked
                // outside the lock.
                if (deferredProvider.source != DeferredProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                final ValueCallback callback;
                synchronized (deferredProvider) {
                    callback = deferredProvider.callback;
                    deferredProvider.callback = null;
                    deferredProvider.source = source;
                }
                callback.accept(source);
                return;
            }
            case 1: {
                final JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                final JobParameters jobParameters = (JobParameters) this.payload;
                // Finishing the job is delegated to JobHelper with the service and its parameters.
                JobHelper.finishJob(jobInfoSchedulerService, jobParameters);
                return;
            }
            // The TextView is held through a WeakReference and may already be gone; then only
            // textHelper.fontTypeface is updated. Nothing changes unless textHelper.asyncFontPending is true.
            case 0: {
                final o1_2 callback = (o1_2) this.target;
                final Typeface typeface = (Typeface) this.payload;
                final TextHelper textHelper = (TextHelper) callback.n;
                final Reference reference = (WeakReference) callback.m;
                if (textHelper.asyncFontPending) {
                    textHelper.fontTypeface = typeface;
                    final TextView textView = (TextView) reference.get();
                    if (textView != null) {
                        textView.setTypeface(typeface, textHelper.style);
                    }
                }
                return;
            }
            default: {
                // Runs only while the activity's started flag is set; the session is closed with
                // both flags true in finally even if a step throws, and newGroupButton is clicked
                // only after every step succeeds.
                final EditEventActivity editEventActivity = (EditEventActivity) this.target;
                final Reminder reminder = (Reminder) this.payload;
                if (editEventActivity.started) {
                    final DatabaseSession databaseSession = new DatabaseSession(editEventActivity, editEventActivity.getDataManager());
                    try {
                        // The event row is updated first; the old repeat id is then read from the
                        // static EditEventActivity.repeat, with 0 meaning there is none.
                        databaseSession.getEventDao().updateEvent(reminder);
                        int oldRepeatId;
                        if (EditEventActivity.repeat != null) {
                            oldRepeatId = EditEventActivity.repeat.id;
                        }
                        else {
                            oldRepeatId = 0;
                        }
                        // All repeats of the edited event are deleted by its recordId; a new one
                        // is inserted only when repeat is set, otherwise newRepeatId stays 0 and
                        // no params are written.
                        databaseSession.getRepeatTable().deleteRepeatsByEvent(EditEventActivity.event.recordId);
                        long newRepeatId = 0L;
                        if (EditEventActivity.repeat != null) {
                            newRepeatId = databaseSession.getRepeatTable().insertRepeat(EditEventActivity.repeat);
                        }
                        // The new selected days are written with the new repeat row id. Example:
                        // old id 4 and new row 9 means the params for 4 are deleted and each day
                        // is stored with repeatId 9.
                        if (oldRepeatId > 0) {
                            ((SQLiteDatabase) databaseSession.getRepeatParamTable().database).delete("RepeatParam", "repeat_id='" + oldRepeatId + "'", null);
                        }
                        if (newRepeatId > 0L) {
                            final List<RepeatParam> selectedDays = EditEventActivity.selectedDays;
                            if (selectedDays != null) {
                                for (final RepeatParam param : selectedDays) {
                                    // The long row id is narrowed to int before each param is
                                    // inserted.
                                    param.repeatId = (int) newRepeatId;
                                    databaseSession.getRepeatParamTable().insertRepeatParam(param);
                                }
                            }
                        }
                        final EventDao eventDao = databaseSession.getEventDao();
                        final int recordId = reminder.recordId;
                        // Rows in Event whose scope_id equals the reminder's recordId are removed.
                        eventDao.database.delete("Event", "scope_id=" + recordId, null);
                        // These three find-all calls run before the next occurrence is computed;
                        // their results are not kept here.
                        databaseSession.getEventDao().getAllEvents();
                        databaseSession.getRepeatTable().findAllRepeats();
                        databaseSession.getRepeatParamTable().findAllRepeatParams();
                        // nextRun is reset to the event's own time, and the next occurrence is
                        // computed from the current clock with both flags false.
                        reminder.nextRun = reminder.time;
                        editEventActivity.getDataManager().getProvider().updateNextOccurrenceDefault(databaseSession, new Date().getTime(), reminder, editEventActivity, false, false);
                    }
                    finally {
                        databaseSession.close(true, true);
                    }
                    editEventActivity.newGroupButton.performClick();
                }
                return;
            }
        }
    }
}

/*
 * A Handler whose behaviour is chosen by a type code fixed at construction, acting on the object
 * held in target. Type 0 delivers dialog button clicks to the listener carried in the message, and
 * dismisses dialogs. Type 2 runs pending fragment transactions. Types 4 and 5 refresh the visible
 * event rows of AMain or ChoiseEventActivity, or reload their data once the next event time has
 * passed. Type 6 asks an InfoEventActivity to update. Type 3 and unknown types use Handler's
 * default handling.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import app.text.QueryFormat;
import app.ui2.EventRow;
import app.ui2.NowRow;

import countdown.events.AMain;
import countdown.events.ChoiseEventActivity;
import countdown.events.InfoEventActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DialogHandler extends Handler {
    /**
     * Its class depends on type: a WeakReference to the dialog for 0, the main Looper for 3, and
     * the activity for 2, 4, 5 and 6.
     */
    public final Object target;
    public final int type;

    /**
     * The target must match the class that type's case casts to, or handleMessage throws
     * ClassCastException.
     */
    public DialogHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public DialogHandler(DialogInterface dialog) {
        type = 0;
        // The dialog is held weakly, so queued messages do not keep it alive; if it has been
        // collected, onClick receives null as the dialog.
        target = new WeakReference<>(dialog);
    }

    /**
     * Runs on the given looper with type 3, which handleMessage does not single out, so every
     * message goes to Handler's default.
     */
    public DialogHandler(Looper looper) {
        super(looper);
        type = 3;
        target = Looper.getMainLooper();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (type) {
            case 0:
                switch (msg.what) {
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_NEGATIVE:
                    // The button constants are -3, -2 and -1, so they never collide with what 1
                    // below. For them, obj must be a DialogInterface.OnClickListener, and msg.what
                    // is passed on as the button id.
                    case DialogInterface.BUTTON_POSITIVE:
                        ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference) target).get(), msg.what);
                        return;
                    // For what 1, obj is the dialog to dismiss.
                    case 1:
                        ((DialogInterface) msg.obj).dismiss();
                        return;
                    default:
                        return;
                }
            case 1:
                switch (msg.what) {
                    case 1:
                        QueryFormat.assertNull(target);
                        throw null;
                    case 2:
                        QueryFormat.assertNull(target);
                        throw null;
                    case 3:
                        QueryFormat.assertNull(target);
                        throw null;
                    default:
                        throw new RuntimeException("Unknown message " + msg);
                }
            case 2:
                if (msg.what != 2) {
                    super.handleMessage(msg);
                } else {
                    FragmentActivity fragmentActivity = (FragmentActivity) target;
                    // Commits queued fragment transactions now instead of waiting for their
                    // scheduled run.
                    fragmentActivity.getSupportFragmentManager().executePendingTransactions();
                }
                return;
            case 4:
                AMain main = (AMain) target;
                ArrayList<EventRow> eventViews;
                if (main.eventViews != null) {
                    long curr = System.currentTimeMillis();
                    // A nextEventTime of 0 or less never forces a reload. For example, with
                    // nextEventTime 1000 and curr 1500, data is reloaded and no rows are updated
                    // on this pass.
                    if (main.nextEventTime > 0 && curr > main.nextEventTime) {
                        main.reloadData();
                    } else {
                        Rect hitRect = new Rect();
                        main.scrollView.getHitRect(hitRect);
                        eventViews = (ArrayList<EventRow>) main.eventViews;
                        EventRow eventRow;
                        int len = eventViews.size();
                        for (int i = 0; i < len; i++) {
                            eventRow = eventViews.get(i);

                            // Each getLocalVisibleRect call overwrites the rect and returns
                            // whether any part of the row is on screen, so only visible rows get
                            // their elapsed time updated.
                            if (eventRow.getLocalVisibleRect(hitRect))
                                eventRow.updateElapsed(curr, main, main.getComponent());
                        }
                        NowRow currentMarker = main.todayMarker;
                        if (currentMarker != null)
                            currentMarker.updateDate(main.getComponent());
                    }
                }
                return;
            case 5:
                ChoiseEventActivity activity = (ChoiseEventActivity) target;
                // Rows are refreshed only while the activity's started flag is set and its row
                // list exists; otherwise the message is dropped.
                if (activity.started && activity.eventViews != null) {
                    long currentTime = System.currentTimeMillis();
                    if (activity.nextEventTime > 0 && currentTime > activity.nextEventTime) {
                        activity.reloadData();
                    } else {
                        Rect visibleArea = new Rect();
                        activity.scrollView.getHitRect(visibleArea);
                        eventViews = (ArrayList<EventRow>) activity.eventViews;
                        EventRow eventRow;
                        int len = eventViews.size();
                        for (int i = 0; i < len; i++) {
                            eventRow = eventViews.get(i);
                            if (eventRow.getLocalVisibleRect(visibleArea))
                                eventRow.updateElapsed(currentTime, activity, activity.getHelpers());
                        }
                        NowRow currentMarker = activity.currentMarker;
                        if (currentMarker != null)
                            currentMarker.updateDate(activity.getHelpers());
                    }
                }
                return;
            case 6:
                InfoEventActivity infoActivity = (InfoEventActivity) target;
                // The InfoEventActivity does all the work; nothing in the message is read.
                infoActivity.updateEvents();
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}

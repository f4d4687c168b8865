/*
 * Runs delayed UI steps for EditEventActivity, chosen by kind, and each step does nothing unless
 * the activity's started flag is set. Kind 0 only schedules a kind-2 task 600 ms later on a new
 * Handler. Kind 1 reloads the groups. Kind 2 either finishes the activity when no event is being
 * edited, or scrolls the color strip so that the first highlighted GroupView sits in the middle of
 * the viewport.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.ui2.GroupView;
import countdown.events.EditEventActivity;

public final class EditEventTask implements Runnable {
    public final int kind;
    public final EditEventActivity activity;

    public EditEventTask(EditEventActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final EditEventActivity activity = this.activity;
        switch (kind) {
            case 0: {
                if (activity.started) {
                    // new Handler() binds to the calling thread's Looper, so kind 0 must run on a
                    // thread that has one, and the kind-2 task then runs on that same thread.
                    new Handler().postDelayed(new EditEventTask(activity, 2), 600L);
                }
                return;
            }
            case 1: {
                if (activity.started) {
                    activity.loadGroups();
                }
                return;
            }
            default: {
                if (activity.started) {
                    // A null shared event leaves nothing to edit, so the screen closes instead of
                    // scrolling.
                    if (EditEventActivity.event == null) {
                        activity.finish();
                    } else {
                        activity.scrollToSelectedGroup(true);
                        ViewGroup layout = activity.colorLayout;
                        if (layout != null) {
                            if (layout.getChildCount() != 0) {
                                int index = 0;
                                // Children are scanned in order. Null children and views that are
                                // not GroupView are skipped, and the scan stops at the first
                                // highlighted group.
                                while (true) {
                                    ViewGroup colorLayout = activity.colorLayout;
                                    if (index >= colorLayout.getChildCount()) {
                                        break;
                                    }
                                    if (activity.colorLayout.getChildAt(index) != null) {
                                        View child = activity.colorLayout.getChildAt(index);
                                        if (child instanceof GroupView) {
                                            GroupView item = (GroupView) activity.colorLayout.getChildAt(index);
                                            if (item != null) {
                                                if (item.highlighted) {
                                                    // Centre the highlighted group in the scroll view
                                                    int viewportWidth = AppConstants.displayWidth.intValue() - AppConstants.topMargin;
                                                    if (viewportWidth < 1) {
                                                        viewportWidth = AppConstants.rowHeight * 4;
                                                    }
                                                    // Example: a viewport of 1000, an item left of 1200
                                                    // and a width of 200 give 1200 - 500 + 100 = 800,
                                                    // which puts the item's centre at the viewport's
                                                    // centre.
                                                    int targetScroll = (item.getLeft() - (viewportWidth / 2)) + (item.getWidth() / 2);
                                                    // Items close to the start would give a negative
                                                    // offset, so clamping to 0 leaves the strip at its
                                                    // left edge.
                                                    if (targetScroll < 0) {
                                                        targetScroll = 0;
                                                    }
                                                    // Only the first highlighted group is scrolled to,
                                                    // and the return ends the scan at once.
                                                    activity.colorScroll.scrollTo(targetScroll, 0);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    index++;
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}

/*
 * Handles touches for two screens, picked by type. Type 0 lets the user drag AMain's add button
 * around the screen; any other type makes ChoiseEventActivity's search field focusable on touch.
 * The drag state lives on AMain (touchStartX, touchStartY, dragging) and is shared with
 * MainLongClickListener, which can also set dragging. onTouch always returns false, so the touched
 * view still gets its own click and long-click handling.
 */
package app.listeners;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import countdown.events.AMain;
import countdown.events.ChoiseEventActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final Activity activity;
    public final int type;

    public ActivityTouchListener(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            // Focus is enabled on every touch of this kind, and returning false leaves the touch
            // itself to the field.
            default: {
                ((ChoiseEventActivity) this.activity).searchEdit.setFocusable(true);
                ((ChoiseEventActivity) this.activity).searchEdit.setFocusableInTouchMode(true);
                return false;
            }
            case 0: {
                AMain aMain = (AMain) this.activity;
                switch (motionEvent.getAction()) {
                    default: {
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        // Stores where the press began, so that later MOVE events can measure how
                        // far the finger has travelled.
                        aMain.touchStartX = (int) motionEvent.getRawX();
                        aMain.touchStartY = (int) motionEvent.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (!aMain.dragging) {
                            int rawX = (int) motionEvent.getRawX();
                            int rawY = (int) motionEvent.getRawY();
                            // A drag starts only once the straight-line distance from the press
                            // point exceeds touchSlop. For example, a move of 3 px right and 4 px
                            // down is 5 px, so with touchSlop 8 it is still treated as a tap. Once
                            // dragging is set, later moves skip this test.
                            if (AppConstants.touchSlop < Math.pow((Math.pow(rawX - aMain.touchStartX, 2.0) + Math.pow(rawY - aMain.touchStartY, 2.0)), 0.5)) {
                                aMain.dragging = true;
                                aMain.addButtonLayout.setAlpha(0.5f);
                            } else {
                                return false;
                            }
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) aMain.addButtonLayout.getLayoutParams();
                        int buttonHeight = aMain.addButtonLayout.getHeight();
                        int buttonWidth = aMain.addButtonLayout.getWidth();
                        int displayHeight = aMain.getWindowManager().getDefaultDisplay().getHeight();
                        int displayWidth = aMain.getWindowManager().getDefaultDisplay().getWidth();
                        // Margins are measured from the bottom-right corner, so the button's
                        // centre follows the finger. The bottom margin is clamped between 0 and
                        // displayHeight minus five fiftyDp. Example: display 1920, raw Y 1000 and
                        // button height 100 give 1920 - 1000 - 50 = 870.
                        int bottomMargin = Math.min(Math.max(displayHeight - (int) motionEvent.getRawY() - buttonHeight / 2, 0), displayHeight - AppConstants.fiftyDp * 5);
                        int touchX = (int) motionEvent.getRawX();
                        // The right margin is clamped to 0 through displayWidth - buttonWidth,
                        // which keeps the whole button on screen horizontally. Example: width
                        // 1080, touch X 1070 and button 100 give -40, which is raised to 0.
                        int rightMargin = Math.min(Math.max(displayWidth - touchX - buttonWidth / 2, 0), displayWidth - buttonWidth);
                        layoutParams.setMargins(0, 0, rightMargin, bottomMargin);
                        aMain.addButtonLayout.setLayoutParams(layoutParams);
                        break;
                    }
                    // ACTION_UP and ACTION_CANCEL schedule a DragEndRunnable of type 0 after 300 ms.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // A Handler created without a looper binds to the calling thread's looper,
                        // which for touch events is the UI thread.
                        new Handler().postDelayed(new DragEndRunnable(aMain, 0), 300L);
                    }
                }
                return false;
            }
        }
    }
}

/*
 * Dispatches clicks by kind. The constructor's owner and payload are cast to whatever types that
 * kind needs, so a mismatched pair throws ClassCastException on click. Kinds 3, 6, 7 and 9 pass
 * the click on to a Button payload, kind 4 stores the chosen reminder for a widget and closes the
 * chooser, and kind 8 opens the group editor. Other kinds do nothing.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.model2.Reminder;
import app.ui2.ActionRow;
import countdown.events.ChoiseEventActivity;
import countdown.events.EditGroupActivity;
import installer.DynamicHolder;

/**
 * Click listener for the app's rows and buttons, picked by kind; owner and payload mean what the
 * kind expects.
 */
public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public RowClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
            case 6:
                // The expand button goes away; the hidden button appends the next page.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((Button) payload).performClick();
                break;
            case 4: {
                ChoiseEventActivity activity = (ChoiseEventActivity) owner;
                // The key is built per widget from eventRowId. For example, eventRowId 5 stores
                // the reminder's recordId under SETT_WIDGET_EVENT_ID_5.
                SharedPreferences.Editor editor = activity.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE).edit();
                editor.putInt("SETT_WIDGET_EVENT_ID_" + activity.eventRowId, ((Reminder) payload).recordId);
                editor.apply();
                // apply updates the in-memory preferences at once, so the widget refresh that
                // follows reads the new id.
                DynamicHolder.refreshWidgetPanel2(activity);
                activity.finish();
                break;
            }
            case 8: {
                ActionRow row = (ActionRow) owner;
                // With no current item, the click does nothing.
                if (row.currentItem != null) {
                    Intent intent = new Intent((Context) payload, EditGroupActivity.class);
                    intent.putExtra("id", row.currentItem.id);
                    ((Context) payload).startActivity(intent);
                }
                break;
            }
            case 7:
            case 9:
                // The row passes the click to its button (for a notification row, the delete icon).
                ((Button) payload).performClick();
                break;
            default:
                break;
        }
    }
}

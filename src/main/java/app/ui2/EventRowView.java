/*
 * Builds one row that shows how far an offset lies from an event, the date that results, and a
 * delete icon at the right edge. The constructor asks the notifier from appState for a bucket
 * number and uses it to pick a formatter. It then adds a before or after suffix based on the sign
 * of now and strips zero-valued time groups. Finally it formats the date of itemTime minus now.
 * All text styling also comes from that notifier.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import app.env.ComponentRegistry;
import app.listeners.AppConstants;
import app.listeners.TimeHelper;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringIds;

public final class EventRowView extends RelativeLayout {

    public EventRowView(Context context, long offset, long now, long itemTime, Button button,
                        ComponentRegistry appState) {
        super(context);
        // Returning here still leaves a constructed but empty row, with no padding, background or
        // children.
        if (context == null || appState == null) {
            return;
        }
        final TextView timeLabel = new TextView(context);
        final TextView dateLabel = new TextView(context);
        final LinearLayout deleteColumn = new LinearLayout(context);
        final LinearLayout deleteIcon = new LinearLayout(context);
        final LinearLayout innerLayout = new LinearLayout(context);

        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setPadding(AppConstants.touchSlop, AppConstants.mediumPadding, AppConstants.touchSlop, AppConstants.mediumPadding);
        this.setMinimumHeight(AppConstants.fiftyDp);
        TimeHelper.applyBackground(
                getContext(), this, DrawableIds.bckgr_2);

        innerLayout.setOrientation(LinearLayout.VERTICAL);
        innerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        timeLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        timeLabel.setTextColor(context.getResources().getColor(ColorIds.text_dark_1));

        dateLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        dateLabel.setTextColor(context.getResources().getColor(ColorIds.text_dark_2));

        deleteColumn.setOrientation(LinearLayout.HORIZONTAL);
        deleteColumn.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        deleteIcon.setOrientation(LinearLayout.HORIZONTAL);
        TimeHelper.applyBackground(getContext(), deleteIcon, DrawableIds.ic_menu_delete_2);
        // The delete click is handed to RowClickListener together with this row and the caller's
        // button, so the handler can reach both.
        deleteIcon.setOnClickListener(new androidx.appcompat.widget.RowClickListener(9, this, button));

        // diffMillis is the signed distance from now to offset; for example, offset 10000 and now
        // 4000 give 6000.
        long diffMillis = offset - now;
        // Each case calls a different notifier formatter; a bucket outside 0 to 5 leaves the
        // amount empty, so only the space and suffix remain.
        int bucket = appState.getNotifier().getRelativeBucket(offset, new Date(diffMillis).getTime());
        StringBuilder timeText = new StringBuilder();
        switch (bucket) {
            case 0:
                timeText.append(appState.getNotifier().formatDifferenceYears(context, now, offset, diffMillis));
                break;
            case 1:
                timeText.append(appState.getNotifier().formatDifferenceMonths(context, now, offset, diffMillis));
                break;
            case 2:
                timeText.append(appState.getNotifier().formatDaysHoursMinutes(context, now, true, false, false));
                break;
            case 3:
                timeText.append(appState.getNotifier().formatHoursMinutesSeconds(context, now, true, false));
                break;
            case 4:
                timeText.append(appState.getNotifier().formatMinutesSeconds(context, now, true, false));
                break;
            case 5:
                timeText.append(appState.getNotifier().formatSecondsAgo(context, now, false, false));
                break;
        }

        timeText.append(" ");

        // Only the sign of now is used here: negative appends after_event and positive appends
        // before_event. Zero replaces the whole builder, which discards the formatted amount.
        if (now < 0) {
            timeText.append(context.getString(StringIds.after_event));
        } else if (now > 0) {
            timeText.append(context.getString(StringIds.before_event));
        } else {
            timeText = new StringBuilder(context.getString(StringIds.at_the_time_of_the_event));
        }
        // Removes zero groups only when spaces surround them, so "1 00:00 before" becomes "1
        // before", while a value such as "100" stays intact.
        timeText = new StringBuilder(timeText.toString()
                .replace(" 00:00:00 ", " ").replace(" 00:00 ", " ").replace(" 00 ", " "));
        timeLabel.setText(timeText.toString());

        // The shown moment is itemTime moved back by now milliseconds. The same Date feeds both
        // the date and the time format, so the two always agree.
        final Date date = new Date(itemTime - now);
        final String dateString = appState.getNotifier().getLocalizedDateFormat(context).format(date);
        dateLabel.setText(appState.getNotifier().getWeekdayName(context, itemTime - now) + " " + dateString + " "
                + appState.getNotifier().getTimeFormat().format(date));

        innerLayout.addView(timeLabel);
        innerLayout.addView(dateLabel);
        // The icon is a square with bottomMargin as both its width and its height.
        deleteColumn.addView(deleteIcon, AppConstants.bottomMargin, AppConstants.bottomMargin);
        // Both children fill the whole row and overlap; the left gravity of innerLayout and the
        // right gravity of deleteColumn keep text and icon on opposite sides.
        this.addView(innerLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(deleteColumn, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Text size and typeface are applied after the views are added, through the same notifier
        // used for the text.
        appState.getNotifier().setScaledTextSize(14, timeLabel);
        appState.getNotifier().setScaledTextSize(14, dateLabel);
        Typeface tf = appState.getNotifier().getTypeface(context);
        timeLabel.setTypeface(tf);
        dateLabel.setTypeface(tf);
    }

}

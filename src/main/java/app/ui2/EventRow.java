/*
 * Builds one row for a Reminder, with a title, an elapsed-time label, a date line and two status
 * icons that start hidden. The constructor lays out the columns with RelativeLayout rules. It
 * formats entry.nextRun as "weekday date time", optionally followed by a category name in
 * parentheses drawn in a darker colour. updateElapsed is meant to be called repeatedly with the
 * current time. It rewrites the elapsed label in the format chosen by AppConstants.textFormat and
 * pins the label's size once a real measurement is available.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import app.listeners.AppConstants;
import app.model2.Category;
import app.model2.Reminder;
import app.env.ComponentRegistry;
import app.resources.ColorIds;
import app.resources.DrawableIds;

public final class EventRow extends RelativeLayout {

    /**
     * Becomes true once elapsedView's width has been pinned. After that, updateElapsed stops
     * touching its size.
     */
    public boolean sizeFixed = false;
    public TextView titleView;
    public TextView elapsedView;
    public ImageView notifyIcon;
    public ImageView refreshIcon;
    /**
     * nextRun is passed to java.util.Date, so it is epoch milliseconds. It feeds both the date
     * line and the elapsed difference.
     */
    public Reminder entry;


    public EventRow(Context context, Reminder entry, Category category , ComponentRegistry  appState) {
        super(context);
        // Without appState nothing is built: entry and every view field stay null, and the row is
        // an empty layout.
        if ( appState == null ) return;

        this.entry = entry;

        final LinearLayout iconColumn;
        final LinearLayout textColumn;
        RelativeLayout mainRow;


        titleView = new TextView(context);
        titleView.setTextColor(context.getResources().getColor(ColorIds.text_dark_1));


        elapsedView = new TextView(context);
        elapsedView.setTextColor(context.getResources().getColor(ColorIds.text_dark_1));
        elapsedView.setSingleLine(false);
        elapsedView.setGravity(Gravity.RIGHT);


        TextView dateView = new TextView(context);
        dateView.setTextColor(context.getResources().getColor(ColorIds.text_dark_2));
        dateView.setSingleLine(false);


        notifyIcon = new ImageView(context);
        notifyIcon.setImageResource(DrawableIds.ic_menu_notification_small);
        // Both icons start GONE and take no space. They are public so callers can show them.
        notifyIcon.setVisibility(View.GONE);

        refreshIcon = new ImageView(context);
        refreshIcon.setImageResource(DrawableIds.ic_menu_refresh_small);
        refreshIcon.setVisibility(View.GONE);


        mainRow = new RelativeLayout(context);
        mainRow.setBackgroundResource(DrawableIds.bckgr_10);
        mainRow.setMinimumHeight(AppConstants.sixtyDp);
        iconColumn = new LinearLayout(context);
        iconColumn.setOrientation(LinearLayout.VERTICAL);
        iconColumn.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        // The left padding of fiftyDp plus oneDp indents the text column, and smallPadding on the
        // right separates it from the elapsed label.
        textColumn.setPadding(AppConstants.oneDp + AppConstants.fiftyDp, 0, AppConstants.smallPadding, 0);
        elapsedView.setPadding(AppConstants.twoDp, 0, AppConstants.twoDp, 0);
        textColumn.addView(titleView);
        textColumn.addView(dateView);

        titleView.setEllipsize(TextUtils.TruncateAt.END);
        dateView.setEllipsize(TextUtils.TruncateAt.END);


        mainRow.setPadding(AppConstants.eightDp, AppConstants.mediumPadding, AppConstants.mediumPadding,
                AppConstants.mediumPadding);

        iconColumn.addView(notifyIcon, AppConstants.topMargin, AppConstants.topMargin);
        iconColumn.addView(refreshIcon, AppConstants.topMargin, AppConstants.topMargin);


        // The LEFT_OF rules below refer to views by id, so ids must exist before the rules are
        // added.
        iconColumn.setId(View.generateViewId());
        elapsedView.setId(View.generateViewId());
        textColumn.setId(View.generateViewId());

        // addView is what gives each child RelativeLayout.LayoutParams. The getLayoutParams casts
        // below depend on the children having been added first.
        mainRow.addView(iconColumn);
        mainRow.addView(elapsedView);
        mainRow.addView(textColumn);

        addView(mainRow, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconColumn
                .getLayoutParams();
        // TRUE is required for rules that take no anchor.
        iconParams.addRule(CENTER_VERTICAL, TRUE);
        iconParams.addRule(ALIGN_PARENT_RIGHT, TRUE);


        RelativeLayout.LayoutParams elapsedParams = (RelativeLayout.LayoutParams) elapsedView
                .getLayoutParams();
        elapsedParams.addRule(CENTER_VERTICAL, TRUE);
        // The rules chain from right to left: iconColumn at the right edge, elapsedView left of
        // it, and textColumn from the left edge up to elapsedView. A wider elapsed label therefore
        // narrows the text column.
        elapsedParams.addRule(LEFT_OF, iconColumn.getId());

        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textColumn
                .getLayoutParams();
        textParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        textParams.addRule(CENTER_VERTICAL, TRUE);
        textParams.addRule(LEFT_OF, elapsedView.getId());


        RelativeLayout.LayoutParams rowParams = (RelativeLayout.LayoutParams) mainRow
                .getLayoutParams();
        rowParams.addRule(CENTER_VERTICAL, TRUE);

        // The same instant feeds the localized date format and the notifier's time format, so the
        // date and time parts always agree.
        Date date = new Date(entry.nextRun);
        java.text.DateFormat localizedDateFormat = appState.getNotifier().getLocalizedDateFormat(context);

        String dateStr = localizedDateFormat.format(date);
        String timeStr = appState.getNotifier().getTimeFormat()
                .format(date);

        String catNameTrim = null;

        // A missing category, or one with a null name, leaves catNameTrim null and adds no suffix.
        if (category != null) {
            String catName = category.name;
            if (catName != null) {
                catNameTrim = catName.trim();
            }
        }


        String weekday = appState.getNotifier().getWeekdayName(context,entry.nextRun);

        // A name that trims to empty is dropped, so no empty parentheses are shown.
        if ((catNameTrim != null) && (catNameTrim.length() <= 0)) {
            catNameTrim = null;
        }


        // Assembles "[weekday ]date time[ (name)]". The weekday is omitted when the notifier
        // returns null.
        StringBuilder stb = new StringBuilder();

        if ( weekday != null ) {
            stb.append(weekday).append(" ");
        }

        stb.append(dateStr).append(" ").append(timeStr);

        CharSequence text;


        if (catNameTrim != null) {
            stb.append(" (").append(catNameTrim).append(")");

            // The span starts at length minus the name's length minus 2, which covers the "(" and
            // ")" too. Example: a text ending " (Work)" of total length 30 colours indexes 24 to
            // 30, that is "(Work)", in text_dark_1, while the rest keeps dateView's text_dark_2.
            text = new SpannableString(stb.toString());
            ((SpannableString) text).setSpan(
                    new ForegroundColorSpan(
                            context
                                    .getResources()
                                    .getColor(
                                            ColorIds.text_dark_1)),
                    stb.length() - catNameTrim.length() - 2,
                    stb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            text = stb.toString();
        }

        dateView.setText(text);


        // Scaled sizes step down from title (18) to elapsed label (14) to date line (10).
        appState.getNotifier().setScaledTextSize(18,titleView);
        appState.getNotifier().setScaledTextSize(14,elapsedView);
        appState.getNotifier().setScaledTextSize(10,dateView);


        Typeface ty = appState.getNotifier().getTypeface(context);

        titleView.setTypeface(ty);
        elapsedView.setTypeface(ty);
        dateView.setTypeface(ty);


     }




    // update elapsed row
    public final void updateElapsed(long now, Context context,  ComponentRegistry  appState )
    {
        // Does nothing without appState. now must use the same epoch-millisecond scale as
        // entry.nextRun.
        if ( appState == null ) return;

        // With no entry the target stays 0, so delta becomes -now.
        long sec = 0;
        Reminder entry = this.entry;
        if (entry != null) {
            sec = entry.nextRun;
        }

        // Positive before the reminder time and negative after it. Example: nextRun 10000 and now
        // 4000 give 6000.
        long delta = sec - now;

        // The value of AppConstants.textFormat selects the formatter. Values outside 0–5 leave
        // elapsedView's text unchanged.
        String s;

        switch (AppConstants.textFormat) {

            case 0:
                s = appState.getNotifier().formatYearBasedDifference(
                        context, delta, now, sec, false, true, true,  true, false);
                elapsedView.setText(s);

                break;
            case 1:
                s = appState.getNotifier().formatMonthBasedDifference(
                        context, delta, now, sec, false, true, true);
                elapsedView.setText(s);
                break;
            case 2:
                s = appState.getNotifier().formatDaysHoursMinutes(context,
                        delta, false, true, true);
                elapsedView.setText(s);
                break;
            case 3:
                s = appState.getNotifier().formatHoursMinutesSeconds(
                        context, delta, false, true);

                elapsedView.setText(s);
                break;
            case 4:
                s = appState.getNotifier().formatMinutesSeconds(context,
                        delta, false, true);
                elapsedView.setText(s);

                break;
            case 5:
                s = appState.getNotifier().formatSecondsAgo(context,
                        delta, true, true);
                elapsedView.setText(s);
                break;

        }

        // Pins the label's measured size so that later, differently sized text no longer resizes
        // it and shifts the text column. This happens only once delta is more than one second
        // either way. Example: delta 500 skips this; delta 1500 with a width of 120 pins the width
        // at 120. Height is pinned whenever it is positive, but sizeFixed turns true only when a
        // width is available, so height may be re-set on later calls.
        if ( !sizeFixed ) {
            if ( delta > 1000 || delta < -1000) {
                int h = elapsedView.getHeight();

                if ( h>0 ) {
                    elapsedView.setHeight(elapsedView.getHeight());
                }

                if ( elapsedView.getWidth() >0) {
                    elapsedView.setWidth(elapsedView.getWidth());
                    sizeFixed = true;
                }
            }
        }




    }





}

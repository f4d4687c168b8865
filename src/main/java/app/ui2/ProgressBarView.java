/*
 * Draws a horizontal time-progress bar between a start and an end time, with a centered percentage
 * text on top. The constructor puts the times in order, builds a gray root, a weighted bar of an
 * elapsed part and a remaining part, and the text overlay, then calls updateProgress once and
 * posts a follow-up task on the text view. updateProgress is the only method that resizes the two
 * parts: it turns the elapsed share of the range into their layout weights, and it hides the whole
 * view when the range is empty, finished or missing.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import animation.ScreenTask;
import app.env.ComponentRegistry;
import app.listeners.AppConstants;
import app.resources.DrawableIds;

public final class ProgressBarView extends FrameLayout {

    /**
     * The bar and its two parts are built only when appState is non-null; otherwise they stay null
     * and updateProgress hides the view.
     */
    public LinearLayout barLayout;
    public LinearLayout elapsedFill;
    public LinearLayout remainingFill;
    public TextView percentText;

    /**
     * Epoch milliseconds; after construction start is never later than end, but updateProgress can
     * replace either one without this check.
     */
    public long startTime;
    public long endTime;

    public ProgressBarView(Context context, Long startTime, Long endTime, ComponentRegistry appState) {
        super(context);
        // With no registry no child views are built, so the view stays empty.
        if (appState == null) {
            return;
        }
        // A missing start or end becomes 0. An end of 0 makes updateProgress hide the bar.
        startTime = startTime != null ? startTime : 0;
        endTime = endTime != null ? endTime : 0;

        // The ordered values go into locals first, because the parameters shadow the fields and
        // are only copied into them after the swap.
        long newStartTime = startTime;
        long newEndTime = endTime;

        // The times are swapped so that start is never after end; for example, (500, 200) becomes
        // start 200 and end 500.
        if (newEndTime < newStartTime) {
            long tmp = endTime;
            newEndTime = startTime;
            newStartTime = tmp;
        }
        this.startTime = newStartTime;
        this.endTime = newEndTime;

        // Root container - gray background
        this.setBackgroundResource(DrawableIds.s_gray_2);

        // Horizontal bar LinearLayout
        barLayout = new LinearLayout(context);
        barLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 1 lets the elapsed ratio and its complement split the bar's full width.
        barLayout.setWeightSum(1f);

        // Elapsed time part - gray background
        elapsedFill = new LinearLayout(context);
        elapsedFill.setOrientation(LinearLayout.HORIZONTAL);
        elapsedFill.setBackgroundResource(DrawableIds.s_gray_2);

        // Remaining part
        remainingFill = new LinearLayout(context);
        remainingFill.setOrientation(LinearLayout.HORIZONTAL);

        // TextView overlay for percentage
        percentText = new TextView(context);
        percentText.setTextColor(Color.WHITE);
        percentText.setGravity(Gravity.CENTER);
        percentText.setMinimumHeight(AppConstants.topMargin);
        percentText.setTypeface(appState.getNotifier().getTypeface(context));
        appState.getNotifier().setScaledTextSize(12, percentText);

        // Add bar parts to bar layout
        barLayout.addView(elapsedFill, 0,
                FrameLayout.LayoutParams.MATCH_PARENT);
        barLayout.addView(remainingFill, 0,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Add barLayout and textView to root
        addView(barLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The text is added after the bar, so the FrameLayout draws it on top of the bar.
        addView(percentText, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Initialize with current times
        updateProgress(null, null);

        // Schedule a progress update once the text view is laid out
        percentText.post(new ScreenTask(22, this));
    }

    /**
     * Dynamically updates start and end times and redraws the progress bar.
     *
     * @param newStart New start time (epoch millis)
     * @param newEnd   New end time (epoch millis)
     */
    public void updateProgress(Long newStart, Long newEnd) {
        // This happens when the constructor returned early because appState was null.
        if (elapsedFill == null || remainingFill == null || percentText == null) {
            setVisibility(GONE);
            return;
        }
        // A null argument keeps the stored time, which is how the constructor's call
        // updateProgress(null, null) redraws with the times it already has.
        startTime = newStart != null ? newStart : startTime;
        endTime = newEnd != null ? newEnd : endTime;
        final long now = new Date().getTime();
        // The bar is hidden when there is no end, when the range has zero length (this also avoids
        // dividing by zero below), or once the end has passed.
        if (endTime == 0 || startTime == endTime || now > endTime) {
            ((LinearLayout.LayoutParams) elapsedFill.getLayoutParams()).weight = 1f;
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // The division is done in double, so large epoch values neither truncate nor overflow. For
        // example, start 1000, end 3000 and now 2500 give 0.75.
        float ratio = (float) (((double) now - startTime) /
                ((double) endTime - startTime));
        // A time before start gives a negative ratio, so the value is clamped to 0..1.
        if (ratio <= 0f) ratio = 0f;
        if (ratio > 1f) ratio = 1f;
        float remaining = 1f - ratio;
        // These casts hold because addView in the constructor created LinearLayout.LayoutParams
        // for both parts.
        LinearLayout.LayoutParams lpTop = (LinearLayout.LayoutParams) elapsedFill.getLayoutParams();
        LinearLayout.LayoutParams lpBottom = (LinearLayout.LayoutParams) remainingFill.getLayoutParams();
        lpTop.weight = ratio;
        lpBottom.weight = remaining;
        elapsedFill.setLayoutParams(lpTop);
        remainingFill.setLayoutParams(lpBottom);
        // For example, a ratio of 0.75 is shown as 75.0 formatted by twoDecimalFormat, followed by
        // " %".
        percentText.setText(AppConstants.twoDecimalFormat.format(ratio * 100.0) + " %");
    }
}

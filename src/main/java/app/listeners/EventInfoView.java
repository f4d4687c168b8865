/*
 * Builds the header for the event info screen: a centred white title above an optional progress
 * bar, with a decorative group background drawn on top. The title's text is not set here; callers
 * reach it and the progress bar through the public fields. Size, padding and margins come from
 * AppConstants, and the typeface comes from the activity's data holder.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model2.Reminder;
import app.resources.DrawableIds;
import app.ui2.ProgressBarView;
import countdown.events.InfoEventActivity;

public final class EventInfoView extends FrameLayout {
    public final TextView title;
    public final Reminder item;
    public ProgressBarView progressBar;

    public EventInfoView(InfoEventActivity infoEventActivity, Context context, Reminder record) {
        super(context);
        this.item = record;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The minimum height of two row heights keeps the header's size even when the title is
        // empty.
        layout.setMinimumHeight(AppConstants.rowHeight * 2);
        
        // touchSlop doubles as the side padding, and it is 0 if it was never assigned.
        int padding = AppConstants.touchSlop;
        layout.setPadding(padding, 0, padding, 0);
        
        this.title = new TextView(context);
        this.title.setGravity(Gravity.CENTER);
        this.title.setTextColor(Color.WHITE);
        
        LinearLayout progressContainer = new LinearLayout(context);
        progressContainer.setOrientation(LinearLayout.VERTICAL);
        progressContainer.setGravity(Gravity.CENTER);
        
        LinearLayout decorativeGroup = new LinearLayout(context);
        decorativeGroup.setOrientation(LinearLayout.VERTICAL);
        decorativeGroup.setBackgroundResource(DrawableIds.fone_group_top_1);
        
        // With a null record no progress bar is built, so progressBar stays null and callers must
        // check it.
        if (this.item != null) {
            // The bar spans from the reminder's last run to its next run. Both values are Long,
            // may be null, and are passed on unchanged.
            Long start = this.item.lastTime;
            Long end = this.item.nextRun;
            ProgressBarView progressView = new ProgressBarView(context, start, end, infoEventActivity.getDataHolder());
            this.progressBar = progressView;
            progressContainer.addView(progressView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        
        infoEventActivity.getDataHolder().getNotifier();
        TimeHelper.setScaledTextSize(22, this.title);
        
        Typeface typeface = infoEventActivity.getDataHolder().getNotifier().getTypeface(context);
        this.title.setTypeface(typeface);
        
        layout.addView(this.title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.addView(progressContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added second, so in this FrameLayout decorativeGroup is drawn over the text layout and
        // fills the same area.
        addView(decorativeGroup, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        ((LinearLayout.LayoutParams) progressContainer.getLayoutParams()).setMargins(0, AppConstants.topMargin, 0, 0);
    }
}

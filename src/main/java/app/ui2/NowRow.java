/*
 * Builds a color_9 bar showing the current time on the left and a right-aligned "now" label.
 * updateDate is meant to be called repeatedly. It rewrites the time through the notifier's time
 * format and, on the first call after layout, pins the time view's size.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import app.listeners.AppConstants;
import app.env.ComponentRegistry;
import app.resources.ColorIds;
import app.resources.StringIds;

public final class NowRow extends LinearLayout {

    /**
     * Becomes true once dateView's width has been pinned, which ends further size changes in
     * updateDate.
     */
    public boolean sizeFixed = false;
    public TextView dateView;


    public NowRow(Context context, ComponentRegistry appState) {
        super(context);


        // Without appState no children are built, so dateView stays null; updateDate checks for
        // that.
        if ( appState == null ) return;


        setMinimumHeight(AppConstants.bottomMargin);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(context.getResources().getColor(
                ColorIds.color_9));

        // A sixtyDp left inset lines the time up with content indented by that amount, and spacing
        // is kept on the right.
        setPadding(AppConstants.sixtyDp, 0, AppConstants.spacing, 0);


        LinearLayout middleGroup = new LinearLayout(context);
        middleGroup.setOrientation(LinearLayout.HORIZONTAL);


        dateView = new TextView(context);
        dateView.setTextColor(Color.WHITE);
        dateView.setSingleLine(true);
        dateView.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout nowLayout = new LinearLayout(context);
        nowLayout.setOrientation(LinearLayout.HORIZONTAL);


        TextView nowLabel =  new TextView(context);
        nowLabel.setTextColor(Color.WHITE);
        nowLabel.setText(StringIds.now);

        nowLabel.setSingleLine();
        nowLabel.setEllipsize(TextUtils.TruncateAt.END);

        nowLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);


        middleGroup.addView(dateView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        nowLayout.addView(nowLabel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(middleGroup, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // middleGroup wraps to the width of the date. nowLayout takes the remaining space, and its
        // label is right-aligned and ellipsized when space runs out.
        addView(nowLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);



        appState.getNotifier().setScaledTextSize(18, nowLabel);
        appState.getNotifier().setScaledTextSize(14,dateView);


        Typeface ty = appState.getNotifier().getTypeface(context);


        nowLabel.setTypeface(ty);
        dateView.setTypeface(ty);

    }


    public final void updateDate(ComponentRegistry appState) {

        if ( appState == null ) return;

        // dateView is null when the row was built without appState.
        if ( dateView != null ) {

            String s = appState.getNotifier().getTimeFormat().format(new Date());
            dateView.setText(s);


            // This pins the measured size so that later time strings of different width do not
            // resize the view. Height is pinned whenever it is positive. sizeFixed turns true only
            // once a width is available, so before layout both checks repeat on each call.
            if ( !sizeFixed ) {
                int h = dateView.getHeight();
                if ( h>0 ) {
                    dateView.setHeight(dateView.getHeight());
                }

                if ( dateView.getWidth() > 0) {
                    dateView.setWidth(dateView.getWidth());
                    sizeFixed = true;
                }
            }
        }

    }


}

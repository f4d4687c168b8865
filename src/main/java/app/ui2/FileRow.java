/*
 * Builds one row for a recovery file entry: a checkbox column on the left and a text column with
 * the display title and size in KB. A memory-card icon appears only on rows not marked checked.
 * Taps on the text column are forwarded to rowButton. Taps anywhere in the checkbox column are
 * forwarded to checkIcon, whose CheckClickListener receives this row, the activity and
 * longClickBtn. title and checked stay on the row as public state for other code to read.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.events.backup.ARecovery_file;

import app.handlers.CheckClickListener;

import app.listeners.AppConstants;
import app.env.ComponentRegistry;
import app.resources.ColorIds;
import app.resources.DrawableIds;

public final class FileRow extends LinearLayout{

    /**
     * Not set by anything in this class.
     */
    public boolean selected = false;
    /**
     * True only when the constructor receives Boolean.TRUE. It also decides whether the
     * memory-card icon is added.
     */
    public boolean checked = false;
    /**
     * The raw title is kept even when a different displayTitle is shown.
     */
    public String title;


    public FileRow(ARecovery_file activity, String title, String displayTitle, Long totalSize,
                   Button longClickBtn,final Button rowButton, Boolean checked,  ComponentRegistry appState) {
        super(activity);

        // Without appState the row is left empty, and title and checked keep their defaults.
        if ( appState == null ) return;

        this.title = title;

        // A null displayTitle falls back to title, so the text view always gets the raw title or
        // the given display text.
        if ( displayTitle == null ) {
            displayTitle = title;
        }


        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(AppConstants.sixtyDp);


        // A null Boolean counts as unchecked.
        if ( checked != null && checked) {
            this.checked = true;
        }

        // Child views are built on the application context, while drawables come from the
        // activity's loadDrawableCompat.
        final Context context = activity.getApplicationContext();




        LinearLayout mainRow = new LinearLayout(context);
        mainRow.setOrientation(LinearLayout.VERTICAL);
        // Tapping the text area clicks rowButton. Mode 0 tolerates a null rowButton.
        mainRow.setOnClickListener(new ClickForwarder(rowButton,0));


        LinearLayout sizeRow = new LinearLayout(context);
        sizeRow.setOrientation(HORIZONTAL);
        sizeRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);


        LinearLayout checkedTextContainer = new LinearLayout(context);
        checkedTextContainer.setOrientation(HORIZONTAL);
        checkedTextContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        Button checkIcon = new Button(context);
        checkIcon.setGravity(Gravity.CENTER_VERTICAL);
        checkIcon.setBackground( activity.loadDrawableCompat(DrawableIds.ic_menu_checkbox));
        checkIcon.setOnClickListener(new CheckClickListener(this,checkIcon, activity, longClickBtn, 1));




        LinearLayout checkedRow = new LinearLayout(context);
        checkedRow.setOrientation(HORIZONTAL);
        checkedRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Mode 1 calls performClick without a null check; checkIcon was created just above, so it
        // is always present.
        checkedRow.setOnClickListener(new ClickForwarder(checkIcon,1));



        TextView checkedText = new TextView(context);
        checkedText.setSingleLine(true);
        checkedText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        checkedText.setTextColor(context.getResources().getColor(
                ColorIds.text_dark_1));


        TextView sizeText = new TextView(context);
        sizeText.setSingleLine(true);
        sizeText.setPadding(AppConstants.touchSlop, 0, AppConstants.mediumPadding, 0);
        sizeText.setTextColor(context.getResources().getColor(
                ColorIds.text_dark_2));


        ImageView sdCardIcon = new ImageView(context);
        sdCardIcon.setImageDrawable( activity.loadDrawableCompat(DrawableIds.ic_menu_memory_card));
        sdCardIcon.setPadding(0, AppConstants.twoDp, 0, AppConstants.twoDp);


        checkedText.setText(displayTitle);

        // A null or negative size hides the size text. Otherwise the value is treated as bytes:
        // 2048 gives 2.0 KB before amountFormat renders it, and "KB" is appended.
        if ( totalSize == null || totalSize < 0) {
            sizeText.setVisibility(GONE);
        } else {
            double totalSizeKB = totalSize.doubleValue() / 1024D;
            String totalSizeStrKB = AppConstants.amountFormat.format(totalSizeKB);

            sizeText.setText(totalSizeStrKB + "KB");
        }


        appState.getNotifier().setScaledTextSize(18,checkedText);
        appState.getNotifier().setScaledTextSize(14,sizeText);

        Typeface ty = appState.getNotifier().getTypeface(context);

        checkedText.setTypeface(ty);
        sizeText.setTypeface(ty);


        sizeRow.addView(sizeText);
        // Checked rows omit the memory-card icon, leaving only the size text in sizeRow.
        if ( ! this.checked ) {
            sizeRow.addView(sdCardIcon, AppConstants.topMargin, AppConstants.topMargin);
        }

        mainRow.addView(checkedText, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        mainRow.addView(sizeRow);


        checkedTextContainer.addView(checkIcon, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // checkIcon fills a spacing-by-spacing square. checkedRow's left and centre-vertical
        // gravity places that square at the left of the checkbox column, vertically centred.
        checkedRow.addView(checkedTextContainer, AppConstants.spacing, AppConstants.spacing);

        // The checkbox column has width sixtyDp and fills the row's height.
        addView(checkedRow, AppConstants.sixtyDp,LayoutParams.MATCH_PARENT);
        // Added after the checkbox column, mainRow takes the remaining width of the row.
        addView(mainRow, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));


    }

}

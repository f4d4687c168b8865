/*
 * Builds a list row for one Category. The row holds a title, a hidden "add" label, a delete button
 * with an action overlay that appear only in edit mode, and a right-pointing arrow. The
 * constructor creates the children and stacks them in one RelativeLayout, then applies the
 * notifier's text size and typeface. setEditMode toggles the edit controls and shifts the title's
 * padding. refreshTitleColor compares the public currentItem with AMain.currentGroup and recolours
 * the title through tintText.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.RowClickListener;

import app.ui.ClickDispatcher;

import countdown.events.AMain;

import app.listeners.AppConstants;
import app.model2.Category;
import app.env.ComponentRegistry;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringIds;

public final class ActionRow extends RelativeLayout {
    /**
     * Set by callers rather than the constructor. refreshTitleColor compares its id with the
     * current group's id, and null counts as a match only when the current group is also null.
     */
    public Category currentItem;
    public int rowType;
    public static final int INITIAL_POSITION;

    /**
     * Left padding of the title outside edit mode; it is also used for addText's left padding.
     */
    public final int normalPadding;
    /**
     * Title's left padding in edit mode; it equals the width of deleteButton, so the text starts
     * just past the button.
     */
    public final int selectedPadding ;
    /**
     * Right padding of the title after any setEditMode call. It is bottomMargin plus
     * normalPadding, the same value addText gets at the end of the constructor.
     */
    public final int expandedPadding;



    public final TextView addText;
    public final TextView titleView;
    public final LinearLayout textContainer;
    public final LinearLayout deleteButton;
    public final LinearLayout arrowContainer;
    public final LinearLayout actionView;
    public final Context context;

    static {
        INITIAL_POSITION = 0;
    }

    /**
     * longClickBtn and appState go to the delete button's ClickDispatcher. appState also supplies
     * the notifier used for text size and typeface.
     */
    public ActionRow(Context context,final Button longClickBtn, ComponentRegistry appState) {
        super(context);
        this.normalPadding = AppConstants.mediumPadding;
        this.selectedPadding = AppConstants.fiftyDp;
        // This is derived from normalPadding, so it must come after normalPadding is assigned.
        this.expandedPadding = AppConstants.bottomMargin + normalPadding;

        this.context = context;

        // Matches the fiftyDp minimum height given to the text views, the action overlay and the
        // arrow column.
        setMinimumHeight(AppConstants.fiftyDp);
        setBackgroundResource(DrawableIds.bckgr_2);

        textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER_VERTICAL);


        addText =  new TextView(context);
        addText.setTextColor(context.getResources().getColor(
                ColorIds.text_dark_1));
        addText.setText(StringIds.add);

        addText.setSingleLine();
        addText.setGravity(Gravity.CENTER_VERTICAL);
        // INVISIBLE rather than GONE, so the label keeps its place in layout while not being
        // drawn.
        addText.setVisibility(View.INVISIBLE);
        addText.setMinimumHeight(AppConstants.fiftyDp);

        titleView = new TextView(context);
        titleView.setTextColor(context.getResources().getColor(
                ColorIds.text_dark_1));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine();
        titleView.setMinimumHeight(AppConstants.fiftyDp);

        deleteButton = new LinearLayout(context);
        deleteButton.setBackgroundResource(DrawableIds.ic_menu_delete_2);
        // The delete button starts hidden and, having no focus settings yet, is only made
        // focusable by setEditMode(true).
        deleteButton.setVisibility(View.INVISIBLE);
        // Clicks on the delete button go to ClickDispatcher, which receives this row, the context,
        // appState and longClickBtn.
        deleteButton.setOnClickListener(new ClickDispatcher(this,context,appState,longClickBtn));

        actionView = new LinearLayout(context);
        actionView.setVisibility(View.INVISIBLE);
        actionView.setMinimumHeight(AppConstants.fiftyDp);
        actionView.setOnClickListener(new RowClickListener(8,this,context));


        arrowContainer = new LinearLayout(context);
        arrowContainer.setOrientation(LinearLayout.HORIZONTAL);
        arrowContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // Right padding of touchSlop keeps the arrow off the row's right edge.
        arrowContainer.setPadding(0, 0, AppConstants.touchSlop, 0);
        arrowContainer.setMinimumHeight(AppConstants.fiftyDp);

        LinearLayout arrow = new LinearLayout(context);
        arrow.setOrientation(LinearLayout.HORIZONTAL);
        arrow.setBackgroundResource(DrawableIds.arrow_to_right);
        arrow.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        textContainer.addView(titleView);

        arrowContainer.addView(arrow, AppConstants.iconSize, AppConstants.iconSize);

        // None of these children has a position rule, so each sits at the top-left corner and
        // later ones draw over earlier ones. arrowContainer is added last, ends on top, and its
        // right gravity pushes the arrow to the right edge.
        addView(deleteButton, AppConstants.fiftyDp, AppConstants.fiftyDp);
        addView(actionView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(textContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(addText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(arrowContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


        // Valid only after addView above, which assigns the RelativeLayout params. The fiftyDp
        // left margin keeps the overlay clear of deleteButton's fiftyDp square.
        RelativeLayout.LayoutParams actionParams = (RelativeLayout.LayoutParams) actionView
                .getLayoutParams();
        actionParams.setMargins(AppConstants.fiftyDp, 0,0,0);


        appState.getNotifier().setScaledTextSize(18,addText);
        appState.getNotifier().setScaledTextSize(18,titleView);


        Typeface ty = appState.getNotifier().getTypeface(context);

        addText.setTypeface(ty);
        titleView.setTypeface(ty);


        // The sixtyDp right padding keeps the title clear of the arrow until setEditMode replaces
        // it with expandedPadding.
        textContainer.setPadding(normalPadding, 0, AppConstants.sixtyDp, 0);
        addText.setPadding(normalPadding, 0, AppConstants.bottomMargin+normalPadding, 0);

    }

    /**
     * Example: with currentGroup id 3 and currentItem id 3 the title gets color_9. With
     * currentItem null but a current group set, it gets the plain text_dark_1.
     */
    public final void refreshTitleColor() {
        Category selected = AMain.currentGroup;
        boolean tinted = (selected != null && this.currentItem != null && selected.id == this.currentItem.id)
                || (selected == null && this.currentItem == null);
        tintText(this.titleView, tinted);
    }
    /**
     * Both branches set the right padding to expandedPadding, which replaces the sixtyDp value
     * set in the constructor. In edit mode the text shifts right by selectedPadding, the same
     * width as the delete button.
     */
    public final void setEditMode(boolean editing) {
        int rightPadding = expandedPadding;
        if ( editing ) {

            textContainer.setPadding(selectedPadding, 0, rightPadding, 0);
            deleteButton.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.VISIBLE);

            // The button is focusable only while editing, so a hidden button cannot take focus in
            // normal mode.
            deleteButton.setFocusable(true);
            deleteButton.setFocusableInTouchMode(true);

        } else {

            textContainer.setPadding(normalPadding, 0, rightPadding, 0);
            deleteButton.setVisibility(View.INVISIBLE);
            actionView.setVisibility(View.INVISIBLE);


            deleteButton.setFocusable(false);
            deleteButton.setFocusableInTouchMode(false);
        }
    }


    /**
     * Untinted text uses text_dark_1, the colour the constructor gives the title, so passing false
     * restores the default look.
     */
    public final void tintText(TextView view, boolean tinted) {
        // set text color
        if ( tinted ) {
            view.setTextColor(context
                    .getResources()
                    .getColor(ColorIds.color_9));
        } else {
            view.setTextColor(context
                    .getResources()
                    .getColor(ColorIds.text_dark_1));
        }
    }

}

/*
 * Builds a bordered, centred tile that shows one Category's name. Clicks go to a RowClickListener
 * holding clickButton, and long clicks go to MainLongClickListener. setHighlighted swaps the
 * border between the gray and red stroke drawables.
 */
package app.ui2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.RowClickListener;

import app.listeners.AppConstants;
import app.listeners.MainLongClickListener;
import app.model2.Category;
import app.env.ComponentRegistry;
import app.resources.ColorIds;
import app.resources.DrawableIds;

public final class ItemView extends LinearLayout {

    public Category item;
    public TextView label;

    public ItemView(Context context, Category item,Button clickButton, ComponentRegistry appState) {
        super(context);

        // Without appState the view is left completely unstyled.
        if ( appState == null ) return;

        setMinimumHeight(AppConstants.spacing);
        setMinimumWidth(AppConstants.spacing);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(DrawableIds.s_stoke_gray);
        setGravity(Gravity.CENTER);

        // A null item leaves a styled but empty tile, with no label and no listeners; item and
        // label stay null.
        if ( item == null ) return;
        this.item = item;

        label = new TextView(context);
        label.setText(item.name);
        label.setTextColor(context.getResources().getColor(
                ColorIds.text_dark_1));
        label.setGravity(Gravity.CENTER);




        // listener
        setOnClickListener(new RowClickListener(7,this,clickButton));

        // Long clicks pass this view to MainLongClickListener, which can reach the Category
        // through the public item field.
        setOnLongClickListener(new MainLongClickListener(this,1));



        // text label
        addView(label, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Equal left and right mediumPadding keeps the name off the border.
        label.setPadding(AppConstants.mediumPadding, 0, AppConstants.mediumPadding, 0);


        // text size
        appState.getNotifier().setScaledTextSize(12,label);
    }


    /**
     * A null value counts as false, giving the gray border that the constructor set.
     */
    public final void setHighlighted(Boolean highlighted) {
        if ( highlighted == null ) {
            highlighted = false;
        }

        if ( highlighted ) {
            setBackgroundResource(DrawableIds.s_stoke_red);
        } else {
            setBackgroundResource(DrawableIds.s_stoke_gray);
        }
    }


}

/*
 * Creates a frame of two full-size vertical LinearLayouts, with topGroup stacked over bottomGroup.
 * topGroup carries the frame's background, and updateHighlight swaps that drawable between the
 * normal and the "s" variant. highlighted records the last state applied.
 */
package app.ui2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.listeners.AppConstants;
import app.resources.DrawableIds;

public final class GroupView extends FrameLayout {

    public final LinearLayout bottomGroup;
    public final LinearLayout topGroup;
    public boolean highlighted;


    public GroupView(Context context) {
        super(context);

        setMinimumHeight(AppConstants.spacing);
        setMinimumWidth(AppConstants.spacing);

        topGroup = new LinearLayout(context);
        topGroup.setOrientation(LinearLayout.VERTICAL);
        topGroup.setBackgroundResource(DrawableIds.fone_group_top_1);

        bottomGroup = new LinearLayout(context);
        bottomGroup.setOrientation(LinearLayout.VERTICAL);


        // bottomGroup is added first, so topGroup draws over it; both fill the frame.
        addView(bottomGroup, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        addView(topGroup, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

    }


    public final void updateHighlight(Boolean highlighted) {
        // A null value is treated as false, and false is what gets stored in highlighted.
        if ( highlighted == null ) highlighted =  false;
            if ( highlighted ) {
                topGroup.setBackgroundResource(DrawableIds.fone_group_top_1s);

            } else {
                topGroup.setBackgroundResource(DrawableIds.fone_group_top_1);
            }

            this.highlighted = highlighted;
    }


}

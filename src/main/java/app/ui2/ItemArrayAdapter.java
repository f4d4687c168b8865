/*
 * Adapter for a dropdown-style list that inflates layoutResId on every call and writes
 * items[position] into the view's si_tv TextView. getView passes hideText true, so the collapsed
 * view gets white, invisible text, while getDropDownView shows the text in color_2. The public
 * padding, size, gravity and text-size fields are read at each inflation, so changing them affects
 * only views built afterwards.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.env.ComponentRegistry;
import app.listeners.AppConstants;
import app.resources.ColorIds;
import app.resources.ViewIds;

public final class ItemArrayAdapter extends ArrayAdapter {

    public final Context context;
    public final Object[] items;
    public final int layoutResId;

    /**
     * Top and bottom padding start at 0. A minHeight or minWidth of 0 is not applied, and a
     * gravity of 0 falls back to center.
     */
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public int minHeight, minWidth;
    public int gravity;
    public final ComponentRegistry appState;
    public int textSizeSp;

    /**
     * Only left and right padding get a default, mediumPadding; the other layout fields keep their
     * zero defaults.
     */
    public ItemArrayAdapter(Context context,
                            int layoutResId, Object[] objects, ComponentRegistry appState) {
        super(context, layoutResId, objects);
        this.context = context;
        this.items = objects;
        this.layoutResId = layoutResId;
        paddingLeft = AppConstants.mediumPadding;
        paddingRight = AppConstants.mediumPadding;
        this.appState = appState;
        this.textSizeSp = 18; // default font size
    }

    /**
     * Top and bottom padding are always reset to 0 here, even if they were set directly before.
     */
    public final void setPadding(int left, int right) {
        this.paddingLeft = left;
        this.paddingTop = 0;
        this.paddingRight = right;
        this.paddingBottom = 0;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, parent, false);
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, parent, true);
    }

    /**
     * Returns null when context is missing or position is outside 0 to items.length minus 1; with
     * 3 items, only 0, 1 and 2 inflate. The convertView is not reused, and the context must be an
     * Activity for the cast to succeed.
     */
    public final View getItemView(int position, ViewGroup parent, boolean hideText) {
        if (context == null) {
            return null;
        }
        if (position > items.length - 1 || position < 0) {
            return null;
        }
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(layoutResId, parent, false);

        TextView tv = view.findViewById(ViewIds.si_tv);
        if (tv != null) {
            // Concatenating with an empty string turns a null item into the text "null" instead of
            // throwing.
            tv.setText(items[position] + "");
            tv.setTextColor(
                    hideText ? Color.WHITE :
                            context.getResources().getColor(ColorIds.color_2));
            tv.setGravity(gravity > 0 ? gravity : Gravity.CENTER);
            tv.setVisibility(hideText ? View.INVISIBLE : View.VISIBLE);

            tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // Both the View minimum and the TextView minimum are set so that either measurement
            // path respects the height.
            if (minHeight > 0) {
                tv.setMinimumHeight(minHeight);
                tv.setMinHeight(minHeight);
            }
            if (minWidth > 0) {
                tv.setMinimumWidth(minWidth);
                tv.setMinWidth(minWidth);
            }
            // A textSizeSp of 0 or less skips scaling and keeps the size from the inflated layout.
            if (appState != null && textSizeSp > 0) {
                appState.getNotifier().setScaledTextSize(textSizeSp, tv);
            }
            if (appState != null) {
                tv.setTypeface(appState.getNotifier().getTypeface(context));
            }
        }

        return view;
    }
}

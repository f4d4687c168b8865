/*
 * Builds a menu row that shows a Category name on the left, in at most two lines, and a sort icon
 * at the right. The constructor assigns item before its null checks, so the field is set even when
 * the row stays empty. minHeight is static and shared by every instance: the first full
 * construction fixes it to fiftyDp if it was unset, and later rows reuse that value. Positioning
 * rules are added only after both children are attached and given ids.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.env.ComponentRegistry;
import app.listeners.AppConstants;
import app.model2.Category;
import app.resources.ColorIds;
import app.resources.DrawableIds;

@SuppressWarnings({"WeakerAccess", "UnusedParameters"})
public final class MenuItemView extends RelativeLayout {

    public final Category item;
    public static Integer minHeight = null;

    public TextView label;

    public MenuItemView(Activity activity, Category item, ComponentRegistry appState) {
      // Every child view is built with the application context, not the Activity itself.
      super(activity.getApplicationContext());
        this.item = item;
        final Context context = activity.getApplicationContext();
        if (context == null || item == null || appState == null) {
            return;
        }
        // Keeps a value that was assigned earlier, so setting MenuItemView.minHeight before
        // construction changes the height of all later rows.
        minHeight = minHeight != null ? minHeight : AppConstants.fiftyDp;
        final LinearLayout titleLayout = new LinearLayout(context);
        final LinearLayout iconLayout = new LinearLayout(context);

       this.setPadding(0, AppConstants.mediumPadding, 0, AppConstants.mediumPadding);
       this.setBackgroundResource(DrawableIds.bckgr_2);

       RelativeLayout layout = new RelativeLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setPadding(AppConstants.touchSlop, 0, AppConstants.mediumPadding, 0);

        iconLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        label = new TextView(context);
        label.setTextColor(context.getResources().getColor(ColorIds.text_dark_1));
        label.setMaxLines(2);
        label.setText(item.name);

        LinearLayout sortIcon = new LinearLayout(context);
        sortIcon.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, DrawableIds.ic_menu_sort2));
        sortIcon.setPadding(AppConstants.mediumPadding, 0, AppConstants.mediumPadding, 0);

        titleLayout.addView(label);
        // The sort icon is a fixed fiftyDp square inside the right-hand column.
        iconLayout.addView(sortIcon, AppConstants.fiftyDp, AppConstants.fiftyDp);

        this.addView(titleLayout);
        this.addView(iconLayout);

        // Generated ids are needed so the LEFT_OF rule can refer to iconLayout. The rules cast
        // getLayoutParams, which only exist because addView has already run.
        titleLayout.setId(View.generateViewId());
        iconLayout.setId(View.generateViewId());

        ((LayoutParams) titleLayout.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, iconLayout.getId());
        ((LayoutParams) titleLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        ((LayoutParams) titleLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ((LayoutParams) iconLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ((LayoutParams) iconLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        appState.getNotifier().setScaledTextSize(14, label);
        // The minimum height is applied after the layout is built, using the shared static value.
        this.setMinimumHeight(minHeight);
        this.label.setTypeface(appState.getNotifier().getTypeface(context));
    }

}

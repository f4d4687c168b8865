/*
 * Holds the state of an AppCompat-style alert dialog: the dialog and its window, layout resource
 * ids from the theme's AlertDialog style, and the buttons, title, message, list and scroll views.
 * The constructor reads the styled attributes once and recycles them. It then asks the dialog's
 * delegate for a window without a title bar. Each instance also owns a DialogHandler that refers
 * to the dialog weakly. Two static helpers set scroll indicator visibility and choose between a
 * custom and a default content panel.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import androidx.appcompat.R;

public final class AlertController {
    public final AppCompatDialog dialog;
    public final Window window;
    /**
     * Field initializers run before the constructor body, so this listener receives the controller
     * while its context, dialog and window fields are still unset.
     */
    public final DialogButtonListener buttonHandler = new DialogButtonListener(1, this);
    public final int layoutResId;
    public final int listLayoutResId;
    public final int listItemLayoutResId;
    public final DialogHandler handler;
    public final boolean showTitle;
    public final Context context;
    public ListView listView;
    public Button neutralButton;
    public Button negativeButton;
    public Button positiveButton;
    public ListAdapter listAdapter;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public NestedScrollView scrollView;
    public CharSequence title;
    public View customPanel;
    /**
     * Starts at -1, which no list position can take.
     */
    public int checkedItem = -1;
    public int progress = 0;

    public AlertController(Context context, AppCompatDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.handler = new DialogHandler(dialog);
        TypedArray attributes = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        this.layoutResId = attributes.getResourceId(R.styleable.AlertDialog_android_layout, 0);
        attributes.getResourceId(R.styleable.AlertDialog_buttonPanelSideLayout, 0);
        this.listLayoutResId = attributes.getResourceId(R.styleable.AlertDialog_listLayout, 0);
        attributes.getResourceId(R.styleable.AlertDialog_multiChoiceItemLayout, 0);
        attributes.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        this.listItemLayoutResId = attributes.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
        // With no value in the style, the title is shown.
        this.showTitle = attributes.getBoolean(R.styleable.AlertDialog_showTitle, true);
        attributes.getDimensionPixelSize(R.styleable.AlertDialog_buttonIconDimen, 0);
        // Every read must come before recycle, because the TypedArray may not be used after it is
        // returned to the pool.
        attributes.recycle();

        // A window feature has to be requested before the dialog's content is set, so this runs
        // during construction.
        dialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Direction -1 checks scrolling up, 1 down; INVISIBLE hides an indicator while keeping its
     * space. A null indicator is skipped.
     */
    public static void updateScrollIndicators(View view, View topIndicator, View bottomIndicator) {
        int visibility;
        if (topIndicator != null) {
            // For a list scrolled to the very top, canScrollVertically(-1) is false, so the top
            // indicator is hidden while the bottom one stays visible if more content lies below.
            visibility = view.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE;
            topIndicator.setVisibility(visibility);
        }

        if (bottomIndicator != null) {
            visibility = view.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE;
            bottomIndicator.setVisibility(visibility);
        }

    }

    /**
     * With no custom panel, the default panel is used and is inflated if it is still a ViewStub.
     * With a custom panel, the default is first detached from its parent, so only the custom one
     * stays in the layout. The result is cast to ViewGroup, so a non-ViewGroup panel throws
     * ClassCastException. If both arguments are null, null is returned.
     */
    public static ViewGroup inflateIfStub(View customPanel, View defaultPanel) {
        View panel;
        if (customPanel == null) {
            panel = defaultPanel;
            if (defaultPanel instanceof ViewStub) {
                // ViewStub.inflate replaces the stub in its parent with the inflated layout and
                // returns that layout's root.
                panel = ((ViewStub) defaultPanel).inflate();
            }

            return (ViewGroup) panel;
        } else {
            if (defaultPanel != null) {
                ViewParent parent = defaultPanel.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(defaultPanel);
                }
            }

            panel = customPanel;
            if (customPanel instanceof ViewStub) {
                panel = ((ViewStub) customPanel).inflate();
            }

            return (ViewGroup) panel;
        }
    }
}

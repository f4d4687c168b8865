/*
 * Collects an alert's options (icon, title, adapter, custom view, click and key listeners)
 * together with a LayoutInflater taken from the given themed context, so inflated views use that
 * theme.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class AlertParams {
    public final LayoutInflater inflater;
    public DialogInterface.OnClickListener onClickListener;
    public DialogInterface.OnKeyListener onKeyListener;
    public Drawable icon;
    public CharSequence title;
    public ListAdapter adapter;
    public View customView;

    public AlertParams(ContextThemeWrapper wrapper) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) wrapper.getSystemService("layout_inflater");
    }
}

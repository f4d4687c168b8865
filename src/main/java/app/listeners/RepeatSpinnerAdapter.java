/*
 * Builds the rows of the repeat spinner from a plain string array and restyles each row before
 * returning it. The closed spinner and the drop-down rows go through identical steps, so both look
 * alike.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import countdown.events.ChoiseRepeatActivity;

/**
 * Styles the repeat spinner rows with the app typeface, a minimum height of fiftyDp and a
 * scaled text size of 16.
 */
public final class RepeatSpinnerAdapter extends ArrayAdapter {
   private final ChoiseRepeatActivity activity;

   public RepeatSpinnerAdapter(ChoiseRepeatActivity repeatActivity, Context context, int resource, String[] items) {
      super(context, resource, items);
      this.activity = repeatActivity;
   }

   public final View getDropDownView(int position, View convertView, ViewGroup parent) {
      // super.getView is used instead of super.getDropDownView, so drop-down rows inflate the
      // adapter's main resource. The cast needs that resource to produce a TextView.
      TextView textView = (TextView)super.getView(position, convertView, parent);
      ChoiseRepeatActivity repeatActivity = this.activity;
      textView.setTypeface(repeatActivity.getApp().getNotifier().getTypeface(repeatActivity));
      textView.setMinHeight(AppConstants.fiftyDp);
      repeatActivity.getApp().getNotifier().setScaledTextSize(16, textView);
      return textView;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // Same styling as getDropDownView. A change to one should be mirrored in the other.
      TextView textView = (TextView)super.getView(position, convertView, parent);
      ChoiseRepeatActivity repeatActivity = this.activity;
      textView.setTypeface(repeatActivity.getApp().getNotifier().getTypeface(repeatActivity));
      textView.setMinHeight(AppConstants.fiftyDp);
      repeatActivity.getApp().getNotifier().setScaledTextSize(16, textView);
      return textView;
   }
}

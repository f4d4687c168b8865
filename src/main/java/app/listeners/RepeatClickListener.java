/*
 * Handles every click on the repeat-editing screen, and kind chooses the action. It reads and
 * writes the static ChoiseRepeatActivity.editedEntry and editedSelection, which hold the repeat
 * being edited. savedEntry and savedSelection hold the state the edit started from. Kind 10
 * toggles weekday and month choices. Kind 11 copies the typed values into editedEntry, normalises
 * it and clicks backButton. Kind 12 compares edited state with saved state and either asks a
 * question or clicks a ConfirmClickListener button at once.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import app.model2.RepeatParam;
import app.model2.Repeat;
import app.pickers.ConfirmClickListener;
import app.pickers.TimePickerDialogWrapper;
import app.resources.StringIds;
import app.resources.StyleIds;
import countdown.events.ChoiseRepeatActivity;
import installer.DynamicHolder;

import java.util.Calendar;
import java.util.Iterator;

public final class RepeatClickListener implements View.OnClickListener {
   private final int kind;
   public final ChoiseRepeatActivity activity;

   public RepeatClickListener(ChoiseRepeatActivity choiseRepeatActivity, int kind) {
      super();
      this.kind = kind;
      this.activity = choiseRepeatActivity;
   }

   public final void onClick(View view) {
      // RepeatParam type codes: 2 marks month choices (values 8 to 19) and 1 marks weekday choices
      // (values 1 to 7).
      Integer monthType = Integer.valueOf(2);
      Integer dayType = Integer.valueOf(1);
      switch(this.kind) {
      // Cases 0 to 5 each empty one input field, focus it and ask for the keyboard.
      case 0:
         this.activity.yearsEdit.getText().clear();
         this.activity.yearsEdit.requestFocus();
         ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.yearsEdit, InputMethodManager.SHOW_IMPLICIT);
         break;
      case 1:
         this.activity.monthsEdit.getText().clear();
         this.activity.monthsEdit.requestFocus();
         ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.monthsEdit, InputMethodManager.SHOW_IMPLICIT);
         break;
      case 2:
         this.activity.daysEdit.getText().clear();
         this.activity.daysEdit.requestFocus();
         ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.daysEdit, InputMethodManager.SHOW_IMPLICIT);
         break;
      case 3:
         this.activity.hoursEdit.getText().clear();
         this.activity.hoursEdit.requestFocus();
         ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.hoursEdit, InputMethodManager.SHOW_IMPLICIT);
         break;
      case 4:
         this.activity.minutesEdit.getText().clear();
         this.activity.minutesEdit.requestFocus();
         ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.minutesEdit, InputMethodManager.SHOW_IMPLICIT);
         break;
      case 5:
         this.activity.secondsEdit.getText().clear();
         this.activity.secondsEdit.requestFocus();
         ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.secondsEdit, InputMethodManager.SHOW_IMPLICIT);
         break;
      case 6: {
         // The typeface is looked up once and shared by all the spinner's text children.
         Typeface typeface = this.activity.getApp().getNotifier().getTypeface(this.activity);

         // Gives every text child of the repeat spinner a white background and
         // the app typeface; other children are left as they are.
         for(int index = 0; index < this.activity.repeatSpinner.getChildCount(); ++index) {
            if(this.activity.repeatSpinner.getChildAt(index) != null && this.activity.repeatSpinner.getChildAt(index) instanceof TextView) {
               TextView child = (TextView)this.activity.repeatSpinner.getChildAt(index);
               child.setBackgroundColor(Color.WHITE);
               child.setTypeface(typeface);
            }
         }
         break;
      }
      // Opens the repeat spinner as if the user had tapped it.
      case 7:
         this.activity.repeatSpinner.performClick();
         break;
      case 8: {
         // The keyboard is hidden first so it does not stay over the time picker.
         this.activity.hideKeyboard();
         Calendar calendar = Calendar.getInstance();
         // The picker opens on editedEntry.startFrom, seconds included, or on now when there is
         // none. The answer comes back under DynamicHolder code 12.
         Repeat edited = ChoiseRepeatActivity.editedEntry;
         if(edited != null && edited.startFrom != null) {
            calendar.setTimeInMillis(edited.startFrom.longValue());
         }

         TimePickerDialogWrapper dialog = new TimePickerDialogWrapper(this.activity, StyleIds.DialogThemeTime, new DynamicHolder(12, this, calendar), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
         dialog.show();
         break;
      }
      case 9: {
         this.activity.hideKeyboard();
         Calendar calendar = Calendar.getInstance();
         // Same as kind 8, but for stopIn and with DynamicHolder code 13.
         Repeat edited = ChoiseRepeatActivity.editedEntry;
         if(edited != null && edited.stopIn != null) {
            calendar.setTimeInMillis(edited.stopIn.longValue());
         }

         TimePickerDialogWrapper dialog = new TimePickerDialogWrapper(this.activity, StyleIds.DialogThemeTime, new DynamicHolder(13, this, calendar), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
         dialog.show();
         break;
      }
      case 10:
         // A click on a view that is not a TextView does nothing, not even a refresh.
         if(view != null && view instanceof TextView) {
            TextView textView = (TextView)view;
            this.activity.hideKeyboard();
            // views without a tag get added to the selection, tagged ones removed
            boolean selected = textView.getTag() == null;
            // Weekday views map to values 1 to 7 with type 1, and month views map to 8 to 19 with
            // type 2, so one value range covers both. A TextView that matches neither leaves value
            // null and only triggers the refresh below.
            Integer type = dayType;
            Integer value = null;
            if(textView.equals(this.activity.dayView1)) {
               value = Integer.valueOf(1);
            } else if(textView.equals(this.activity.dayView2)) {
               value = Integer.valueOf(2);
            } else if(textView.equals(this.activity.dayView3)) {
               value = Integer.valueOf(3);
            } else if(textView.equals(this.activity.dayView4)) {
               value = Integer.valueOf(4);
            } else if(textView.equals(this.activity.dayView5)) {
               value = Integer.valueOf(5);
            } else if(textView.equals(this.activity.dayView6)) {
               value = Integer.valueOf(6);
            } else if(textView.equals(this.activity.dayView7)) {
               value = Integer.valueOf(7);
            } else {
               type = monthType;
               if(textView.equals(this.activity.monthView1)) {
                  value = Integer.valueOf(8);
               } else if(textView.equals(this.activity.monthView2)) {
                  value = Integer.valueOf(9);
               } else if(textView.equals(this.activity.monthView3)) {
                  value = Integer.valueOf(10);
               } else if(textView.equals(this.activity.monthView4)) {
                  value = Integer.valueOf(11);
               } else if(textView.equals(this.activity.monthView5)) {
                  value = Integer.valueOf(12);
               } else if(textView.equals(this.activity.monthView6)) {
                  value = Integer.valueOf(13);
               } else if(textView.equals(this.activity.monthView7)) {
                  value = Integer.valueOf(14);
               } else if(textView.equals(this.activity.monthView8)) {
                  value = Integer.valueOf(15);
               } else if(textView.equals(this.activity.monthView9)) {
                  value = Integer.valueOf(16);
               } else if(textView.equals(this.activity.monthView10)) {
                  value = Integer.valueOf(17);
               } else if(textView.equals(this.activity.monthView11)) {
                  value = Integer.valueOf(18);
               } else if(textView.equals(this.activity.monthView12)) {
                  value = Integer.valueOf(19);
               }
            }

            if(value != null) {
               // The entry is matched by value within editedSelection. For example, an untagged
               // monthView3 adds RepeatParam(2, 10) when no entry with value 10 exists, and a
               // tagged one removes that entry. An untagged view whose value is already present,
               // or a tagged one whose value is absent, changes nothing.
               RepeatParam existing = this.activity.getApp().getArchiveBuffers().findByValue(value, ChoiseRepeatActivity.editedSelection);
               if(existing == null && selected) {
                  RepeatParam added = new RepeatParam(type, value);
                  ChoiseRepeatActivity.editedSelection.add(added);
               } else if(existing != null && !selected) {
                  ChoiseRepeatActivity.editedSelection.remove(existing);
               }
            }

            // updateSelection runs for every TextView click, even when value is null or the
            // selection did not change.
            this.activity.updateSelection(null, null);
         }
         break;
      case 11: {
         // values[0], values[1] and values[2] become years, months and interval; zero or a negative
         // value means unset.
         long[] values = ChoiseRepeatActivity.readValues(this.activity);
         // readValues is called once, so the three fields and the zero check further down all use
         // the same snapshot.
         ChoiseRepeatActivity.editedEntry.years = values[0] > 0L ? Integer.valueOf((int)values[0]) : null;
         ChoiseRepeatActivity.editedEntry.months = values[1] > 0L ? Integer.valueOf((int)values[1]) : null;
         ChoiseRepeatActivity.editedEntry.interval = values[2] > 0L ? Long.valueOf(values[2]) : null;
         Long startFrom = ChoiseRepeatActivity.editedEntry.startFrom;
         Long stopIn = ChoiseRepeatActivity.editedEntry.stopIn;
         // startFrom and stopIn are kept only for kind 1, and only when both are set and
         // differ. Otherwise both are cleared together.
         if(startFrom == null || stopIn == null || startFrom.equals(stopIn) || ChoiseRepeatActivity.editedEntry.kind != 1) {
            ChoiseRepeatActivity.editedEntry.startFrom = null;
            ChoiseRepeatActivity.editedEntry.stopIn = null;
         }

         // kind is read again here because the spinner may have set any kind. Only kinds 1 and 2
         // are checked against weekday values 1 to 7 of type 1.
         int repeatKind = ChoiseRepeatActivity.editedEntry.kind;
         if(repeatKind == 2 || repeatKind == 1) {
            // without any selected day the repeat falls back to kind 0
            boolean noneSelected = true;
            int[] days = new int[]{1, 2, 3, 4, 5, 6, 7};

            for(int index = 0; index < 7; ++index) {
               if(this.activity.getApp().getArchiveBuffers().contains(dayType, Integer.valueOf(days[index]), ChoiseRepeatActivity.editedSelection)) {
                  noneSelected = false;
                  break;
               }
            }

            if(noneSelected) {
               ChoiseRepeatActivity.editedEntry.kind = 0;
            }
         }

         // This check runs after the weekday check. A kind 1 or 2 reset to 0 above is therefore
         // not looked at again here.
         if(ChoiseRepeatActivity.editedEntry.kind == 3) {
            // without any selected month the repeat falls back to kind 0
            boolean noneSelected = true;
            int[] months = new int[]{8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};

            for(int index = 0; index < 12; ++index) {
               if(this.activity.getApp().getArchiveBuffers().contains(monthType, Integer.valueOf(months[index]), ChoiseRepeatActivity.editedSelection)) {
                  noneSelected = false;
                  break;
               }
            }

            if(noneSelected) {
               ChoiseRepeatActivity.editedEntry.kind = 0;
            }
         }

         // When all three typed values are zero, the kind becomes 0 whatever is selected. A
         // negative value was stored as null above but does not count as zero here. For example,
         // {0, -1, 0} leaves months null and keeps the kind.
         if(values[0] == 0L && values[1] == 0L && values[2] == 0L) {
            ChoiseRepeatActivity.editedEntry.kind = 0;
         }

         // backButton is clicked only after editedEntry is fully updated.
         this.activity.backButton.performClick();
         break;
      }
      case 12: {
         // With no entry being edited there is nothing to compare, so the screen is left through
         // backButton if it exists.
         if(ChoiseRepeatActivity.editedEntry == null) {
            View backButton = this.activity.backButton;
            if(backButton != null) {
               backButton.performClick();
            }
            break;
         }

         // The screen is read fresh here rather than trusting editedEntry's years, months and
         // interval, so typing that has not been applied by kind 11 still counts.
         long[] values = ChoiseRepeatActivity.readValues(this.activity);
         Repeat saved = ChoiseRepeatActivity.savedEntry;
         Repeat edited = ChoiseRepeatActivity.editedEntry;
         // A null field on either side counts as 0, so null and 0 compare as equal.
         long savedInterval;
         if(saved.interval != null) {
            savedInterval = saved.interval.longValue();
         } else {
            savedInterval = 0L;
         }

         long editedInterval;
         if(edited.interval != null) {
            editedInterval = edited.interval.longValue();
         } else {
            editedInterval = 0L;
         }

         long savedStartFrom;
         if(saved.startFrom != null) {
            savedStartFrom = saved.startFrom.longValue();
         } else {
            savedStartFrom = 0L;
         }

         long editedStartFrom;
         if(edited.startFrom != null) {
            editedStartFrom = edited.startFrom.longValue();
         } else {
            editedStartFrom = 0L;
         }

         long savedStopIn;
         if(saved.stopIn != null) {
            savedStopIn = saved.stopIn.longValue();
         } else {
            savedStopIn = 0L;
         }

         long editedStopIn;
         if(edited.stopIn != null) {
            editedStopIn = edited.stopIn.longValue();
         } else {
            editedStopIn = 0L;
         }

         // The values read from the screen are compared with the saved years, months and interval,
         // not with editedEntry.
         long firstValue = values[0];
         long savedYears;
         if(saved.years != null) {
            savedYears = saved.years.intValue();
         } else {
            savedYears = 0L;
         }

         long secondValue = values[1];
         long savedMonths;
         if(saved.months != null) {
            savedMonths = saved.months.intValue();
         } else {
            savedMonths = 0L;
         }

         // The interval is checked twice: once against edited.interval and once against the third
         // value typed on screen.
         long thirdValue = values[2];
         long savedIntervalValue;
         if(saved.interval != null) {
            savedIntervalValue = saved.interval.longValue();
         } else {
            savedIntervalValue = 0L;
         }

         // Any one difference is enough to mark a change. For example, saved.kind 2 against
         // edited.kind 0 alone sets changed.
         boolean changed = false;
         if(edited.kind != saved.kind) {
            changed = true;
         }

         if(savedInterval != editedInterval) {
            changed = true;
         }

         if(savedStartFrom != editedStartFrom) {
            changed = true;
         }

         if(savedStopIn != editedStopIn) {
            changed = true;
         }

         if(savedYears != firstValue) {
            changed = true;
         }

         if(savedMonths != secondValue) {
            changed = true;
         }

         if(savedIntervalValue != thirdValue) {
            changed = true;
         }

         // The selections count as equal when their sizes agree and every edited entry appears in
         // the saved one, matched on kind and num.
         if(!changed) {
            if(ChoiseRepeatActivity.editedSelection.size() == ChoiseRepeatActivity.savedSelection.size()) {
               Iterator iterator = ChoiseRepeatActivity.editedSelection.iterator();

               while(iterator.hasNext()) {
                  RepeatParam entry = (RepeatParam)iterator.next();
                  if(!this.activity.getApp().getArchiveBuffers().contains(entry.kind, entry.num, ChoiseRepeatActivity.savedSelection)) {
                     changed = true;
                     break;
                  }
               }
            } else {
               changed = true;
            }
         }

         // A new, unattached button carries ConfirmClickListener(2, this) and is passed for both
         // button arguments of the question dialog.
         Button button = new Button(this.activity);
         button.setOnClickListener(new ConfirmClickListener(2, this));
         if(changed) {
            (new TimeHelper(this.activity.getApp())).showQuestionDialogByResId(this.activity, StringIds.close_the_window_without_saving_the_data, StringIds.click_back_twice_to_close_the_window, button, button);
            // On a change, the method ends after showing the dialog. The button is clicked
            // directly only when nothing changed.
            return;
         }

         button.performClick();
         break;
      }
      default: {
         // The keyboard is hidden before the activity finishes.
         this.activity.hideKeyboard();
         this.activity.finish();
      }
      }

   }
}

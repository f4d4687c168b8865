/*
 * Handles two buttons of the add-group screen, chosen by kind. Kind 0 clears the title field,
 * focuses it and asks for the soft keyboard. Any other kind hides the keyboard and either closes
 * the layout at once or, when there is input to lose, shows a question dialog whose confirm button
 * reports back through ConfirmClickListener.
 */
package app.listeners;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import app.pickers.ConfirmClickListener;
import app.model2.Category;
import app.resources.StringIds;

import countdown.events.AddGroupActivity;

public final class ClearOrConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final AddGroupActivity activity;

    public ClearOrConfirmClickListener(final AddGroupActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final AddGroupActivity activity = this.activity;
        switch (kind) {
            case 0: {
                activity.titleEdit.getText().clear();
                // Focus is requested before showSoftInput, since the keyboard is asked for the
                // focused title field.
                activity.titleEdit.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.titleEdit, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            default: {
                activity.hideKeyboard();
                final Editable text = activity.titleEdit.getText();
                // The layout closes directly only when the title is empty and the draft's color is
                // null or not positive. Any text or a positive color brings up the question.
                boolean titleEmpty = text == null || activity.titleEdit.getText().length() <= 0;
                final Category category = AddGroupActivity.newGroup;
                boolean closeNow = titleEmpty;
                if (category != null) {
                    final Integer color = category.color;
                    // Example: an empty title with color 0 closes at once, while an empty title
                    // with color 3 shows the dialog.
                    if (color != null && color > 0) {
                        closeNow = false;
                    }
                }
                if (closeNow) {
                    activity.closeLayout.performClick();
                }
                else {
                    // The button is never added to a layout; it only carries the click passed to
                    // the dialog helper.
                    final Button confirmButton = new Button(activity);
                    // The button's click is passed on through ConfirmClickListener kind 1 with this
                    // listener.
                    confirmButton.setOnClickListener(new ConfirmClickListener(1, this));
                    final TimeHelper dialogHelper = new TimeHelper(activity.getDataSource());
                    // The same confirmButton is passed as both button arguments of the question
                    // dialog.
                    dialogHelper.showQuestionDialogByResId(this.activity, StringIds.close_the_window_without_saving_the_data, StringIds.click_back_twice_to_close_the_window, confirmButton, confirmButton);
                }
                return;
            }
        }
    }
}

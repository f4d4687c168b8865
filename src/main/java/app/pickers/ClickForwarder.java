package app.pickers;

import android.view.View;

import java.util.ArrayList;

import app.listeners.RepeatClickListener;
import app.model2.Dimensions;
import app.model2.EventEntry;
import countdown.events.ChoiseRepeatActivity;
import countdown.events.InfoEventActivity;

/**
 * Click handler for a dialog button or small control; kind picks what a click does for its owner.
 */
public final class ClickForwarder implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickForwarder(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // Close the repeat editor without saving: the caller's repeat row and list get
                // back the values they had when the editor opened.
                ChoiseRepeatActivity activity = ((RepeatClickListener) owner).activity;
                EventEntry saved = ChoiseRepeatActivity.savedEntry;
                EventEntry edited = ChoiseRepeatActivity.editedEntry;
                edited.kind = saved.kind;
                edited.startTime = saved.startTime;
                edited.endTime = saved.endTime;
                edited.lastModified = saved.lastModified;
                edited.color = saved.color;
                edited.icon = saved.icon;
                ArrayList<Dimensions> selection = ChoiseRepeatActivity.editedSelection;
                selection.clear();
                selection.addAll(ChoiseRepeatActivity.savedSelection);
                activity.hideKeyboard();
                activity.finish();
                break;
            }
            case 3: {
                // The page indicator flips between the two info pages.
                InfoEventActivity activity = (InfoEventActivity) owner;
                activity.pager.setCurrentItem(activity.pager.getCurrentItem() == 0 ? 1 : 0);
                break;
            }
        }
    }
}

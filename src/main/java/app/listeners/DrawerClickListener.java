/*
 * Handles two clicks in the navigation drawer fragment, picked by type. Type 0 toggles edit mode
 * on the grid's rows and animates the change; any other type calls setupGridView. The edit state
 * lives in the fragment's editMode field. Each animated row gets an AnimationEndListener carrying
 * the new state, attached to its slide animation.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import app.ui2.ActionRow;
import countdown.events.ANavigationDrawerFragment;

public final class DrawerClickListener implements View.OnClickListener {
    public final ANavigationDrawerFragment fragment;
    public final int type;

    public DrawerClickListener(ANavigationDrawerFragment aNavigationDrawerFragment, int type) {
        this.type = type;
        this.fragment = aNavigationDrawerFragment;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (this.type) {
            default: {
                this.fragment.setupGridView();
                return;
            }
            case 0: {
                ANavigationDrawerFragment aNavigationDrawerFragment = this.fragment;
                // editMode is flipped on each click and then serves as the edit-mode flag for
                // every row.
                aNavigationDrawerFragment.editMode = !aNavigationDrawerFragment.editMode;
                // The loop runs to the adapter's item count but reads visible child views.
                // getChildAt returns null past the last child, and null fails the instanceof test,
                // so those indices are skipped.
                for (int i = 0; i < aNavigationDrawerFragment.gridView.getCount(); ++i) {
                    View view = aNavigationDrawerFragment.gridView.getChildAt(i);
                    if (!(view instanceof ActionRow)) continue;
                    ActionRow actionRow = (ActionRow)view;
                    // Read after the toggle, so every row gets the same new state.
                    boolean editMode = aNavigationDrawerFragment.editMode;
                    // Rows whose rowType is not 1 are forced out of edit mode without animation.
                    // Only group rows (rowType 1) animate.
                    if (actionRow.rowType != 1) {
                        actionRow.setEditMode(false);
                        continue;
                    }
                    AnimationEndListener listener = new AnimationEndListener(actionRow, editMode, 1);
                    View deleteButton = actionRow.deleteButton;
                    View textContainer = actionRow.textContainer;
                    Context context = actionRow.context;
                    int expandedPadding = actionRow.expandedPadding;
                    int selectedPadding = actionRow.selectedPadding;
                    int normalPadding = actionRow.normalPadding;
                    Animation animation;
                    if (editMode) {
                        // Entering edit mode widens the left padding to selectedPadding, then
                        // slides the text from its old place: it starts shifted left by
                        // selectedPadding - normalPadding and moves to 0. For example, normal 16
                        // and selected 64 start it 48 px to the left, so the text appears to glide
                        // right.
                        textContainer.setPadding(selectedPadding, 0, expandedPadding, 0);
                        Animation slide = new TranslateAnimation(-(selectedPadding - normalPadding), 0.0f, 0.0f, 0.0f);
                        slide.setAnimationListener(listener);
                        slide.setDuration(300L);
                        textContainer.startAnimation(slide);
                        // The delete button fades in over 700 ms, longer than the 300 ms slide.
                        animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
                        animation.setDuration(700L);
                    } else {
                        // Leaving edit mode mirrors this: the padding returns to normalPadding and
                        // the text starts shifted right by the same difference.
                        textContainer.setPadding(normalPadding, 0, expandedPadding, 0);
                        Animation slide = new TranslateAnimation(selectedPadding - normalPadding, 0.0f, 0.0f, 0.0f);
                        slide.setAnimationListener(listener);
                        slide.setDuration(300L);
                        textContainer.startAnimation(slide);
                        // Views with a running animation are still drawn, so the 200 ms fade-out
                        // is visible even though the button is already INVISIBLE. The button stays
                        // hidden once the fade ends.
                        deleteButton.setVisibility(View.INVISIBLE);
                        actionRow.actionView.setVisibility(View.INVISIBLE);
                        animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
                        animation.setDuration(200L);
                    }
                    deleteButton.startAnimation(animation);
                }
                return;
            }
        }
    }
}

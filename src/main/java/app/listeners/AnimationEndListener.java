/*
 * Applies the final state of a show or hide animation once it ends; the start and repeat callbacks
 * do nothing. The constructor fixes a target, a direction flag and a kind. onAnimationEnd casts
 * the target to the type that the kind implies and applies the end state. The caller must pass an
 * AMain for kind 0 and an ActionRow for any other kind, because a mismatched target fails with
 * ClassCastException only when the animation ends.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import app.ui2.ActionRow;
import countdown.events.AMain;

/**
 * Kind 0 finishes showing or hiding AMain's search bar, and any other kind sets an ActionRow's
 * edit mode. show selects the direction.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final int kind;
    public final KeyEvent.Callback target;
    public final boolean show;

    public AnimationEndListener(KeyEvent.Callback target, boolean show, int kind) {
        this.kind = kind;
        this.target = target;
        this.show = show;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        final KeyEvent.Callback target = this.target;
        final boolean show = this.show;
        switch (kind) {
            case 0: {
                // Both directions of kind 0 end by clearing AMain's animating flag after the view
                // change.
                if (!show) {
                    final AMain amain = (AMain) target;
                    // INVISIBLE rather than GONE keeps the bar's space in the layout.
                    amain.searchLayout.setVisibility(View.INVISIBLE);
                    // The text is cleared only when it is non-empty, so setText and the
                    // text-change callbacks it triggers run only when there is something to clear.
                    if (amain.searchEdit.getText() != null) {
                        if (amain.searchEdit.getText().length() > 0) {
                            amain.searchEdit.setText(null);
                        }
                    }
                    amain.hideKeyboard();
                } else {
                    ((AMain) target).searchLayout.setVisibility(View.VISIBLE);
                    ((InputMethodManager) ((AMain) target).getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(((AMain) target).searchEdit, 
                            InputMethodManager.SHOW_IMPLICIT);
                }
                ((AMain) target).animating = false;
                return;
            }
            default: {
                final ActionRow actionRow = (ActionRow) target;
                actionRow.setEditMode(show);
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

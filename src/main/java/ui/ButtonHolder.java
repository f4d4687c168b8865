/*
 * Wires a button when the holder is run, not when it is built. The kind decides both what run
 * wires and which constructor argument counts as the button. For kinds 14 and 15 the holder
 * becomes the click listener of target. onClick then drops owner's expand button and hands data to
 * owner's addEventViews.
 */
package ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import app.listeners.BackKeyListener;
import countdown.events.AMain;
import countdown.events.ChoiseEventActivity;

import java.util.List;

/**
 * Posted set-up of a button, picked by kind: 14 and 15 make the hidden load-more button append the
 * next page of data, 16 makes Back in the dialog target click button.
 */
public final class ButtonHolder implements Runnable, View.OnClickListener {
    /**
     * An AMain for kind 14 and a ChoiseEventActivity for 15; onClick casts it according to kind.
     */
    public final Object owner;
    public final Object target;
    public final Object data;
    public final Object button;
    public final int kind;

    public ButtonHolder(Object owner, Object target, Object data, int kind) {
        this.owner = owner;
        this.target = target;
        this.data = data;
        this.kind = kind;
        // Kind 16 takes its button from data, because target is then the Dialog; every other kind
        // uses target.
        this.button = kind == 16 ? data : target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14:
            case 15:
                ((Button) button).setOnClickListener(this);
                break;
            case 16:
                ((Dialog) target).setOnKeyListener(new BackKeyListener(this));
                break;
            default:
                // Any other kind leaves everything unwired.
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        // The expand button of the page shown so far goes; addEventViews adds a new one if more
        // rows follow.
        if (kind == 14) {
            AMain main = (AMain) owner;
            main.eventList.removeView(main.expandButton);
            main.addEventViews((List) data);
        } else {
            ChoiseEventActivity activity = (ChoiseEventActivity) owner;
            activity.mainLayout.removeView(activity.expandButton);
            activity.addEventViews((List) data);
        }
    }
}

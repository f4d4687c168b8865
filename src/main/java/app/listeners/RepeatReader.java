package app.listeners;

import countdown.events.AMain;

/**
 * Ends a drag of the floating add button: clicks count again and the button is opaque.
 */
public final class RepeatReader implements Runnable {
    public final AMain main;
    public final int kind;

    public RepeatReader(AMain main, int kind) {
        this.main = main;
        this.kind = kind;
    }

    @Override
    public final void run() {
        main.dragging = false;
        main.addButtonLayout.setAlpha(1f);
    }
}

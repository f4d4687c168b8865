/*
 * Sets AMain.dragging to false and the alpha of addButtonLayout to 1f. Because it changes a view,
 * it has to run on the UI thread, for example posted through a Handler.
 */
package app.listeners;

import countdown.events.AMain;

/**
 * Ends a drag of the floating add button: clicks count again and the button is opaque.
 */
public final class DragEndRunnable implements Runnable {
    public final AMain main;
    public final int kind;

    public DragEndRunnable(AMain main, int kind) {
        this.main = main;
        this.kind = kind;
    }

    @Override
    public final void run() {
        main.dragging = false;
        main.addButtonLayout.setAlpha(1f);
    }
}

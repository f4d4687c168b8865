/*
 * Refreshes an AlertController's two scroll indicators against its scroll view in mode 0, or its
 * list view in any other mode. The owner's field is read when run, not when constructed.
 */
package app.ui;

import android.view.View;

public final class IndicatorRunnable implements Runnable {
    public final int mode;
    public final AlertController owner;
    public final View firstView;
    public final View secondView;

    public IndicatorRunnable(AlertController owner, View firstView, View secondView, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AlertController.updateScrollIndicators(owner.scrollView, firstView, secondView);
                break;
            case 1:
            default:
                AlertController.updateScrollIndicators(owner.listView, firstView, secondView);
        }
    }
}

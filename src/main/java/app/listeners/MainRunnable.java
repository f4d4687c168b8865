/*
 * Deferred work for AMain, which runs only while main.resumed is true. Kind 0 makes fadeView fully
 * opaque and clears fadePending. Any other kind reloads the data and, if maskLayout is visible,
 * stops its rotating icon's animation and sets the mask to GONE.
 */
package app.listeners;

import android.view.View;

import countdown.events.AMain;

public final class MainRunnable implements Runnable {
    public final int kind;
    public final AMain main;

    public MainRunnable(AMain main, int kind) {
        this.kind = kind;
        this.main = main;
    }

  @Override
    public final void run() {
        final AMain main = this.main;
        switch (kind) {
            case 0:
                if (main.resumed) {
                    main.fadeView.setAlpha(1f);
                    main.fadePending = false;
                }
                break;
            default:
                if (main.resumed) {
                    main.reloadData();
                    if (main.maskLayout.
                        getVisibility() == 
                        View.VISIBLE) {
                        main.maskRotateIcon.clearAnimation();
                        main.maskLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}

/*
 * Handles clicks on the widget settings screen. Code 0 saves the widget through the app's
 * scheduler and closes the screen. Codes 1 and 2 call performClick on the past-or-future and
 * text-size spinners, and any other code does the same for the transparency spinner.
 */
package app.listeners;

import android.view.View;

import countdown.events.AWidgetSettings;

public final class WidgetClickListener implements View.OnClickListener {
    public final int action;
    public final AWidgetSettings settings;

    public WidgetClickListener(AWidgetSettings widgetSettings, int action) {
        this.action = action;
        this.settings = widgetSettings;
    }

    @Override
    public final void onClick(View view) {
        AWidgetSettings settings = this.settings;
        switch (action) {
            case 0: {
                // The widget is saved before finish is called.
                settings.getAppComponent().getScheduler().saveWidget(settings);
                settings.finish();
                return;
            }
            case 1: {
                settings.pastOrFutureSpinner.performClick();
                return;
            }
            case 2: {
                settings.textSizeSpinner.performClick();
                return;
            }
            default: {
                settings.transparencySpinner.performClick();
            }
        }
    }
}

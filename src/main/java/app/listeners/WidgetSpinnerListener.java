/*
 * Saves the widget setting picked in one of three spinners on an AWidgetSettings screen: kind 0 is
 * past or future, kind 1 is text size, and any other kind is transparency. onItemSelected picks
 * the option array for the kind and ignores positions outside it. It then writes an int to the
 * "MY_WALLET_SETTINGS" preferences under a key suffixed with the widget id, and shows the chosen
 * option text. For past/future and transparency, the stored value comes from the settings object's
 * spinner field, not from the position argument.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import countdown.events.AWidgetSettings;

import java.util.Objects;

public final class WidgetSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final AWidgetSettings settings;

    public WidgetSpinnerListener(AWidgetSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

        String[] options;
        switch (kind) {
            case 0:
                options = settings.pastOrFutureOptions;
                break;
            case 1:
                options = settings.textSizeOptions;
                break;
            default:
                options= settings.transparencyOptions;
                break;
        }

        // An out-of-range position skips both the write and the label update, so the later
        // options[position] reads stay in bounds.
        if (position < options.length && position >= 0)
            switch (kind) {
                case 0:
                    settings.getAppComponent().getSettingsStore();
                    SharedPreferences.Editor edit = settings.getSharedPreferences("MY_WALLET_SETTINGS",
                            Context.MODE_PRIVATE).edit();

                    // Throws NullPointerException when the store is null, before anything is
                    // written.
                    Objects.requireNonNull(settings.getAppComponent().getSettingsStore());
                    // Spinner index 0, or a missing spinner, is stored as 1 and any other index as
                    // 0; choosing the second entry stores 0.
                    edit.putInt("SETT_WIDGET_4_FUTURE_OR_PAST_" + settings.widgetId,
                            settings.pastOrFutureSpinner == null || settings.pastOrFutureSpinner.getSelectedItemPosition() == 0 ? 1 : 0);
                    edit.apply();

                    settings.pastOrFutureText.setText(settings.pastOrFutureOptions[position]);
                    break;

                case 1:
                    settings.getAppComponent().getSettingsStore();
                    SharedPreferences.Editor textSizeEdit = settings.getSharedPreferences("MY_WALLET_SETTINGS",
                            Context.MODE_PRIVATE).edit();

                    Objects.requireNonNull(settings.getAppComponent().getSettingsStore());
                    // Text size stores the raw position, so the third entry stores 2.
                    textSizeEdit.putInt("SETT_WIDGET_4_TEXT_SIZE_LEVEL_" + settings.widgetId,
                            position);
                    textSizeEdit.apply();

                    settings.textSizeText.setText(settings.textSizeOptions[position]);
                    break;

                default:
                    settings.getAppComponent().getSettingsStore();
                    SharedPreferences.Editor transparencyEdit = settings.getSharedPreferences("MY_WALLET_SETTINGS",
                            Context.MODE_PRIVATE).edit();

                    Objects.requireNonNull(settings.getAppComponent().getSettingsStore());
                    // The selected option is parsed as an int, so options must be plain numbers or
                    // parseInt throws; "50" stores 50. A missing spinner or options array, or an
                    // index past the end, stores 0.
                    transparencyEdit.putInt("SETT_WIDGET_4_TRANSPARENCY_" + settings.widgetId,
                            settings.transparencySpinner == null || settings.transparencyOptions == null ||
                                    settings.transparencySpinner.getSelectedItemPosition() >= settings.transparencyOptions.length
                                    ? 0 : Integer.parseInt(settings.transparencyOptions[settings.transparencySpinner.getSelectedItemPosition()]));
                    transparencyEdit.apply();

                    // The label shows the same option with " %" appended, e.g. "50 %".
                    settings.transparencyText.setText(settings.transparencyOptions[position] + " %");
                    break;
            }
    }

    /**
     * Clearing the selection leaves stored settings unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {}
}

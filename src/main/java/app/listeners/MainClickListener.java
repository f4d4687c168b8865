/*
 * Dispatches AMain's button clicks by the action number given at construction. Action 0 opens the
 * add-event screen, 1 to 3 answer the rate-app dialog, 4 to 6 switch the list tab, and any other
 * value clears and focuses the search field. State is shared through AMain's fields (settings,
 * ratingDialog, dragging, visibleLimit, scrollView) and through static fields of AddEventActivity
 * and ChoiseRepeatActivity.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.model2.Category;
import countdown.events.AMain;
import countdown.events.AddEventActivity;
import countdown.events.ChoiseRepeatActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int action;
    public final AMain main;

    public MainClickListener(AMain aMain, int action) {
        this.action = action;
        this.main = aMain;
    }
    @Override
    public final void onClick(View view) {
        AMain main = this.main;
        switch (action) {
            case 0:
                // The menu closes before the drag check, so it closes even when the click does not
                // open the form.
                main.closeMenu();
                // A long press or a drag of the add button sets dragging, so the click that ends a
                // drag does not open the form.
                if (!main.dragging) {
                    Intent intent = new Intent(main, AddEventActivity.class);
                    Category currentGroup = AMain.currentGroup;
                    if (currentGroup != null) {
                        // With no current group, the id extra is left out.
                        intent.putExtra("id", currentGroup.id);
                    }
                    // Resets to null every static that the two screens keep for the event form,
                    // repeat entry and selection, so no values from an earlier form remain when
                    // the new screen starts.
                    AddEventActivity.currentEvent = null;
                    AddEventActivity.eventForm = null;
                    AddEventActivity.repeatOptions = null;
                    AddEventActivity.reminders = null;
                    ChoiseRepeatActivity.savedEntry = null;
                    ChoiseRepeatActivity.editedEntry = null;
                    ChoiseRepeatActivity.savedSelection = null;
                    ChoiseRepeatActivity.editedSelection = null;
                    main.startActivity(intent);
                    return;
                }
                return;
            case 1:
                // main.ratingDialog must be non-null when this button is clicked. It is cleared after
                // dismissing.
                main.ratingDialog.dismiss();
                main.ratingDialog = null;
                return;
            case 2:
                SharedPreferences.Editor editor = main.settings.edit();
                main.getComponent().getSettingsStore();
                // Records under SETT_RATE_APP that the rating question was answered; case 1
                // dismisses the dialog without recording it.
                editor.putBoolean("SETT_RATE_APP", true);
                editor.apply();
                main.ratingDialog.dismiss();
                main.ratingDialog = null;
                return;
            case 3:
                // Opens the store listing through a market: URI. If no app handles it,
                // startActivity throws ActivityNotFoundException, and the flag and dismissal below
                // are skipped.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                main.getComponent().getSettingsStore();
                intent.setData(Uri.parse("market://details?id=countdown.calendar"));
                main.startActivity(intent);
                SharedPreferences.Editor editor4 = main.settings.edit();
                main.getComponent().getSettingsStore();
                editor4.putBoolean("SETT_RATE_APP", true);
                editor4.apply();
                main.ratingDialog.dismiss();
                main.ratingDialog = null;
                return;
            case 4:
                // Each tab case loads the preferences file if settings is still null and caches it
                // on main. Only when the stored tab differs does it save the new tab, reset the
                // list, scroll to the top and call showMask, so tapping the active tab does
                // nothing. The default of -1 means no tab has been stored yet, so the first tap
                // always switches.
                SharedPreferences sharedPreferences = main.settings;
                if (sharedPreferences == null) {
                    main.getComponent().getSettingsStore();
                    sharedPreferences = main.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
                }
                main.settings = sharedPreferences;
                main.getComponent().getSettingsStore();
                if (sharedPreferences.getInt("SETT_TAB_LAST_SEECTED", -1) != 0) {
                    SharedPreferences.Editor editor2 = main.settings.edit();
                    main.getComponent().getSettingsStore();
                    editor2.putInt("SETT_TAB_LAST_SEECTED", 0);
                    editor2.apply();
                    // After a switch, the list again shows at most the first 20 items.
                    main.visibleLimit = 20;
                    main.scrollView.scrollTo(0, 0);
                    main.showMask();
                    return;
                }
                return;
            case 5:
                SharedPreferences sharedPreferences2 = main.settings;
                if (sharedPreferences2 == null) {
                    main.getComponent().getSettingsStore();
                    sharedPreferences2 = main.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
                }
                main.settings = sharedPreferences2;
                main.getComponent().getSettingsStore();
                if (sharedPreferences2.getInt("SETT_TAB_LAST_SEECTED", -1) != 1) {
                    SharedPreferences.Editor editor5 = main.settings.edit();
                    main.getComponent().getSettingsStore();
                    editor5.putInt("SETT_TAB_LAST_SEECTED", 1);
                    editor5.apply();
                    main.visibleLimit = 20;
                    main.scrollView.scrollTo(0, 0);
                    main.showMask();
                    return;
                }
                return;
            case 6:
                SharedPreferences sharedPreferences3 = main.settings;
                if (sharedPreferences3 == null) {
                    main.getComponent().getSettingsStore();
                    sharedPreferences3 = main.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
                }
                main.settings = sharedPreferences3;
                main.getComponent().getSettingsStore();
                if (sharedPreferences3.getInt("SETT_TAB_LAST_SEECTED", -1) != 2) {
                    SharedPreferences sharedPreferences4 = main.settings;
                    if (sharedPreferences4 == null) {
                        main.getComponent().getSettingsStore();
                        sharedPreferences4 = main.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
                    }
                    main.settings = sharedPreferences4;
                    SharedPreferences.Editor editor6 = sharedPreferences4.edit();
                    main.getComponent().getSettingsStore();
                    editor6.putInt("SETT_TAB_LAST_SEECTED", 2);
                    editor6.apply();
                    main.visibleLimit = 20;
                    main.scrollView.scrollTo(0, 0);
                    main.showMask();
                    return;
                }
                return;
            default:
                // Empties the search field, then gives it focus so typing can start.
                main.searchEdit.getText().clear();
                main.searchEdit.requestFocus();
                return;
        }
    }
}
